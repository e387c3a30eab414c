/*
 * A TimerTask that hands CardAuthRunnable to MainActivity's UI thread each time the Timer runs it.
 */
package com.garritia.rosewood.ui.activity;

import java.util.TimerTask;

/**
 * 刷卡授权扫描超时任务
 */
class CardAuthTimerTask extends TimerTask {

    final MainActivity activity;

    CardAuthTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CardAuthRunnable(this));
    }

}
