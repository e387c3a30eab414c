/*
 * Activity helpers built on ActivityManager and java.util.Timer. getTopActivityName reads the
 * class name of the top activity in the top task. isAppInForeground finds this package's process
 * among the running ones and checks its importance. startActivityDelayed gives a DelayedStartTask
 * its own timer, so the task starts the next activity from that timer's thread and then cancels
 * the timer.
 */
package com.garritia.rosewood.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Timer;

public class ActivityUtil
{

    public static String getTopActivityName(Context context)
    {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Only the top task is requested; get(0) throws if the returned list is empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        return (runningTaskInfos.get(0).topActivity).getClassName();
    }

    public static void startActivityDelayed(Activity activity, Class<?> nextActivity, Bundle bundle,
        long delayMs, boolean finishAfterDelay)
    {

        Timer timer = new Timer();

        DelayedStartTask timerTask =
                new DelayedStartTask(activity, nextActivity, bundle, finishAfterDelay);

        // Set before scheduling, so the task can cancel its own timer after it runs and end the
        // timer thread.
        timerTask.timer = timer;

        timer.schedule(timerTask, delayMs);
    }

    /**
     * 检测当前app是否处于前端状态
     */
    public static boolean isAppInForeground(Context context)
    {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取当前应用信息
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        // Defaults to true, so the app counts as in the foreground when no process entry matches
        // the package.
        boolean result = true;

        String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {

            // Only the first entry whose name equals the package is checked; processes with other
            // names are ignored.
            if (appProcess.processName.equals(packageName))
            {

                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {

                    result = false;
                }

                break;
            }
        }

        return result;
    }
}
