/*
 * A TimerTask that moves from the Timer's background thread onto MainActivity's UI thread and runs
 * AuthCheckRunnable there, because that runnable reads and writes the activity's fields and views.
 */
package com.garritia.rosewood.ui.activity;

import java.util.TimerTask;

/**
 * 位于产品信息界面时验证刷卡是否授权任务
 */
class AuthCheckTimerTask extends TimerTask {

    final MainActivity activity;

    AuthCheckTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AuthCheckRunnable(this));
    }

}
