/*
 * Static helpers for toasts and debug logs. showToast posts a ToastRunnable to a main-looper
 * handler that is created on first use. ToastRunnable shares this class's toast field. logDebug
 * writes to Log.i only when debugEnabled is not zero.
 */
package com.garritia.rosewood.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class MessageUtil
{

    //日志调试开关，平时设置成0，调试模式设置成1
    public static int debugEnabled = 0;

    public static Handler handler;

    public static Toast toast;

    public static void showToast(String msg)
    {

        if (handler == null)
        {

            // toasts are shown on the main thread, whichever thread asks first
            handler = new Handler(Looper.getMainLooper());
        }

        if (handler != null)
        {
            handler.post(new ToastRunnable(msg));
        }

    }

    public static void logDebug(String tag, String msg){
        if (MessageUtil.debugEnabled != 0){
            Log.i(tag, msg);
        }
    }

}
