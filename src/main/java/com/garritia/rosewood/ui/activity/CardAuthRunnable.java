/*
 * On the UI thread, resends byte 102 through MainActivity's account API, sets operateType to
 * cardAuth and restarts the 10000 timer. Unlike AuthCheckRunnable, it checks no Bluetooth or
 * reader state and leaves the layout unchanged.
 */
package com.garritia.rosewood.ui.activity;

/**
 * 刷卡授权扫描超时Runnable
 */
class CardAuthRunnable implements Runnable {

    final CardAuthTimerTask task;

    CardAuthRunnable(CardAuthTimerTask cardAuthTimerTask) {
        this.task = cardAuthTimerTask;
    }

    @Override
    public void run() {
        task.activity.accountApi.sendCardCommand((byte) 102, null);
        task.activity.operateType = "cardAuth";
        task.activity.startTimer(10000);
    }

}
