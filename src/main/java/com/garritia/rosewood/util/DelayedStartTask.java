/*
 * TimerTask used by ActivityUtil.startActivityDelayed. When it fires, it starts targetClass from
 * activity with the optional extras, finishes the activity if asked, and then cancels its own
 * timer. The timer field must be set before the task is scheduled.
 */
package com.garritia.rosewood.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

final class DelayedStartTask extends TimerTask
{

    final Activity activity;

    final Class targetClass;

    final Bundle extra;

    final boolean finishAfter;

    // cancelled once the task has run, so its thread ends
    Timer timer;

    DelayedStartTask(Activity activity, Class clazz, Bundle bundle, boolean finish)
    {

        this.activity = activity;

        this.targetClass = clazz;

        this.extra = bundle;

        this.finishAfter = finish;
    }

    @Override
    public void run()
    {

        Intent intent = new Intent(activity, targetClass);

        if (extra != null)
        {

            intent.putExtras(extra);
        }

        // Runs on the Timer's thread, not on the main thread.
        activity.startActivity(intent);

        if (finishAfter)
        {

            activity.finish();
        }

        timer.cancel();
    }
}
