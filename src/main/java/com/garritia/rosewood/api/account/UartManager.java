package com.garritia.rosewood.api.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;

import com.garritia.rosewood.broadcast.UARTStatusChangeReceiver;
import com.garritia.rosewood.service.UartService;

import java.util.Timer;

/**
 * The service, receiver and connection state are static and shared by the whole process.
 * connectionState holds connectedState or disconnectedState.
 */
public class UartManager {
    private static UartManager instance;
    public static UartService uartService = null;
    public static UARTStatusChangeReceiver uartReceiver;
    public static String connectionState = "DISCONNECTED";
    public static String connectedState = "CONNECTED";
    public static String disconnectedState = "DISCONNECTED";
    public ServiceConnection serviceConnection = new UartServiceConnection(
            this);
    /**
     * The address connect was given while the service was unbound. ConnectTask or
     * onServiceConnected, whichever finds the service bound first, connects it.
     */
    private String pendingAddress;

    public static UartManager getInstance() {
        return instance == null ? instance = new UartManager() : instance;
    }

    private IntentFilter buildIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        return intentFilter;
    }

    public void bindAndRegister(Activity context) {
        Intent bindIntent = new Intent(context, UartService.class);
        // Binding completes asynchronously, and uartService stays null until
        // UartServiceConnection.onServiceConnected runs.
        context.bindService(bindIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);

        if (uartReceiver != null) {
            // A receiver from an earlier call would handle every event once more.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uartReceiver);
        }
        uartReceiver = new UARTStatusChangeReceiver(context);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(uartReceiver, buildIntentFilter());
    }

    public void connect(String deviceAddress, Activity act) {
        if (uartService != null) {
            uartService.connect(deviceAddress);
        } else {
            synchronized (this) {
                pendingAddress = deviceAddress;
            }
            bindAndRegister(act);
            // One delayed attempt runs on a Timer thread after 200 ms. If the service is still
            // unbound by then, onServiceConnected connects instead.
            Timer timer = new Timer();
            ConnectTask connectTask = new ConnectTask(this);
            connectTask.timer = timer;
            timer.schedule(connectTask, 200);
        }
    }

    synchronized void connectPending() {
        // connect refuses until initialize has run, and the address then stays pending
        if (uartService != null && pendingAddress != null && uartService.connect(pendingAddress)) {
            pendingAddress = null;
        }
    }
}
