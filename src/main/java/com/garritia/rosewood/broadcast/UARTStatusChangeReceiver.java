/*
 * Handles the five UART broadcasts that UartManager.bindAndRegister registers for. Connect,
 * disconnect and data events go to the UI thread through ConnectedRunnable, DisconnectedRunnable
 * and DataRunnable. Service discovery enables TX notification, and an unsupported device is
 * disconnected. Each receiver owns its own CardFrame, so registering a new receiver starts with a
 * fresh frame.
 */
package com.garritia.rosewood.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garritia.rosewood.card.CardFrame;
import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.util.NotificationCenter;

/**
 * 读卡器那边蓝牙广播
 */
public class UARTStatusChangeReceiver extends BroadcastReceiver {
    /**
     * Used only to post work onto its UI thread, and held for the receiver's lifetime.
     */
    private Activity      act;
    /**
     * Package-private so DataRunnable can pass received bytes to it.
     */
    CardFrame             cardFrame;
    NotificationCenter notificationCenter;

    public UARTStatusChangeReceiver(Activity act) {
        this.act = act;
        cardFrame = new CardFrame();
        notificationCenter = NotificationCenter.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED":
                act.runOnUiThread(new ConnectedRunnable(this));
                break;

            case "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED":
                act.runOnUiThread(new DisconnectedRunnable(this));
                break;

            case "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED":
                // The service may be unbound here, so each direct call checks it first.
                if (UartManager.uartService != null) {
                    UartManager.uartService.enableTXNotification();
                }
                break;

            case "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE":
                // The raw bytes go through unchanged. DataRunnable logs them and passes them to
                // cardFrame on the UI thread.
                byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                act.runOnUiThread(new DataRunnable(this, txValue));
                break;

            case "com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART":
                if (UartManager.uartService != null) {
                    UartManager.uartService.disconnect();
                }
                break;
            // Actions outside the registered filter are ignored.
            default:
                break;
        }
    }
}
