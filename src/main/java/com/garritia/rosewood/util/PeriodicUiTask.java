package com.garritia.rosewood.util;

import android.app.Activity;

import com.garritia.rosewood.callback.ActionCallback;

import java.util.TimerTask;

final class PeriodicUiTask extends TimerTask
{

    final Activity activity;

    final ActionCallback callback;

    PeriodicUiTask(Activity act, ActionCallback act_callback)
    {

        this.activity = act;

        this.callback = act_callback;
    }

    @Override
    public void run()
    {

        this.activity.runOnUiThread(new PeriodicUiRunnable(this));
    }
}
