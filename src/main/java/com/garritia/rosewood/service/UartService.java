/*
 * Drives one BLE link at a time through the single mBluetoothGatt field. Clients call initialize,
 * then connect, and only after services are discovered enableTXNotification and
 * writeRXCharacteristic. UartGattCallback receives this service and writes mConnectionState. A
 * missing UART service or characteristic produces a broadcast and an early return, not an
 * exception.
 */
package com.garritia.rosewood.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.UUID;

/**
 * Bound service over BluetoothGatt on the Nordic UART service: frames go out on RX, replies come
 * back as TX notifications and are broadcast locally with the bytes under EXTRA_DATA.
 */
public class UartService extends Service {
    static final String TAG = "UartService";
    private static final UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Client Characteristic Configuration descriptor; writing it is what makes the peripheral send
     * TX notifications.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Null before connect and after close; disconnect, close and getCharacteristic check it before
     * use.
     */
    BluetoothGatt mBluetoothGatt;
    // written by UartGattCallback
    int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Only receivers registered with LocalBroadcastManager in this process see these broadcasts,
     * not system-wide receivers.
     */
    void broadcastUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UartBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once every client has unbound, so the link ends then and a new
        // bind must connect again.
        close();
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection now; the callback reports the outcome
        // later, so true only means the attempt started.
        mBluetoothGatt = device.connectGatt(this, false, new UartGattCallback(this));
        Log.d(TAG, "Trying to create a new connection.");
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Unlike close, this keeps the GATT object, so the callback can still report the
            // disconnect.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    // 订阅 TX 通知
    public void enableTXNotification() {
        BluetoothGattCharacteristic txChar = getCharacteristic(TX_CHAR_UUID);
        if (txChar == null) {
            return;
        }
        // This only routes notifications to the local callback; the descriptor write below makes
        // the peripheral start sending them.
        mBluetoothGatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    // 写入 RX
    public void writeRXCharacteristic(byte[] value) {
        BluetoothGattCharacteristic rxChar = getCharacteristic(RX_CHAR_UUID);
        if (rxChar == null) {
            return;
        }
        rxChar.setValue(value);
        // The flag only says whether the write was queued, not whether the device received it.
        boolean status = mBluetoothGatt.writeCharacteristic(rxChar);
        Log.d(TAG, "write RXchar - status=" + status);
    }

    // the UART characteristic, or null after broadcasting that the device lacks it
    private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // Before service discovery, or with no GATT at all, this finds nothing, so a call made too
        // early also broadcasts not-supported.
        BluetoothGattService service = mBluetoothGatt == null ? null : mBluetoothGatt.getService(UART_SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(uuid);
        if (characteristic == null) {
            Log.e(TAG, "UART service or characteristic not found!");
            broadcastUpdate("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        }
        return characteristic;
    }
}
