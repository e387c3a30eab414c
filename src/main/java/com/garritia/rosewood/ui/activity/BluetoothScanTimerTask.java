/*
 * A TimerTask that posts BluetoothScanRunnable to MainActivity's UI thread, so the scan restart
 * and the timer change happen off the Timer thread.
 */
package com.garritia.rosewood.ui.activity;

import java.util.TimerTask;

/**
 * 蓝牙扫描超时任务
 */
class BluetoothScanTimerTask extends TimerTask {

    final MainActivity activity;

    BluetoothScanTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new BluetoothScanRunnable(this));
    }

}
