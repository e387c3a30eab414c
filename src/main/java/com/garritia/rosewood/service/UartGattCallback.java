/*
 * Turns GATT events on the UartService connection into broadcasts through
 * uartService.broadcastUpdate and keeps the service's mConnectionState current by writing that
 * field directly. A connect is broadcast, then service discovery is requested on
 * uartService.mBluetoothGatt. When discovery later succeeds, onServicesDiscovered sends a separate
 * broadcast. Characteristic data reaches receivers only as the characteristic passed to
 * broadcastUpdate.
 */
package com.garritia.rosewood.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class UartGattCallback extends BluetoothGattCallback {

    final UartService uartService;

    UartGattCallback(UartService uartService) {
        this.uartService = uartService;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Changed values and successful reads use the same action string, so a receiver cannot
        // tell them apart by the action alone.
        uartService.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
        // A failed read is dropped with no broadcast and no log.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            uartService.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String intentAction;
        // Branches on newState only; intermediate states such as connecting send nothing and leave
        // mConnectionState unchanged.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            intentAction = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
            uartService.mConnectionState = BluetoothProfile.STATE_CONNECTED;
            uartService.broadcastUpdate(intentAction);
            // The next statement both starts service discovery and logs whether the request was
            // accepted. The outcome comes back later through onServicesDiscovered.
            Log.i(UartService.TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i(UartService.TAG, "Attempting to start service discovery:" + uartService.mBluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
            uartService.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            Log.i(UartService.TAG, "Disconnected from GATT server.");
            uartService.broadcastUpdate(intentAction);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Receivers hear only about successful discovery; on failure the status code is logged and
        // nothing is broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.w(UartService.TAG, "mBluetoothGatt = " + uartService.mBluetoothGatt);
            uartService.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            Log.w(UartService.TAG, "onServicesDiscovered received: " + status);
        }
    }
}
