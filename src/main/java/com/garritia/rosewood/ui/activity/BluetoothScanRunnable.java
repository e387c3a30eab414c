/*
 * On the UI thread, restarts a Bluetooth LE scan with MainActivity as the scan callback, then
 * starts a 10000 timer in the connBluetooth mode.
 */
package com.garritia.rosewood.ui.activity;

import com.garritia.rosewood.util.MessageUtil;

/**
 * 蓝牙扫描超时Runnable
 */
class BluetoothScanRunnable implements Runnable {

    final BluetoothScanTimerTask task;

    BluetoothScanRunnable(BluetoothScanTimerTask bluetoothScanTimerTask) {
        this.task = bluetoothScanTimerTask;
    }

    @Override
    public void run() {
        // 开始循环查找蓝牙设备
        MessageUtil.logDebug("蓝牙", "扫描蓝牙设备");
        // Stopping with the same callback before starting means any scan already in progress is
        // restarted rather than left running.
        task.activity.bluetoothAdapter.stopLeScan(task.activity);
        task.activity.bluetoothAdapter.startLeScan(task.activity);
        task.activity.operateType = "connBluetooth";
        task.activity.startTimer(10000);
    }

}
