/*
 * TimerTask repeated by TimerUtil.schedulePeriodic. Each tick queues a PeriodicUiRunnable on the
 * activity's UI thread, so the callback never runs on the timer thread.
 */
package com.garritia.rosewood.util;

import android.app.Activity;

import com.garritia.rosewood.callback.ActionCallback;

import java.util.TimerTask;

final class PeriodicUiTask extends TimerTask
{

    final Activity activity;

    final ActionCallback callback;

    PeriodicUiTask(Activity act, ActionCallback callback)
    {

        this.activity = act;

        this.callback = callback;
    }

    @Override
    public void run()
    {

        this.activity.runOnUiThread(new PeriodicUiRunnable(this));
    }
}
