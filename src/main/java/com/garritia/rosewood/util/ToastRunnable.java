/*
 * Shows a message in one shared toast on the main thread, creating the toast the first time and
 * reusing it with new text afterwards. Each run removes the earlier pending cancel and posts a new
 * one, one second after creation or two seconds after reuse. That way the newest message decides
 * when the toast disappears.
 */
package com.garritia.rosewood.util;

import android.widget.Toast;

import com.garritia.rosewood.api.AppManager;

final class ToastRunnable implements Runnable
{

    final String message;

    // the earlier message's dismiss, taken back so it does not cut this message short
    private static Runnable pendingDismiss;

    ToastRunnable(String msg)
    {

        this.message = msg;
    }

    @Override
    public void run()
    {

        if (pendingDismiss != null)
        {

            // Relies on MessageUtil.handler, which showToast sets before posting this runnable.
            MessageUtil.handler.removeCallbacks(pendingDismiss);
        }

        if (MessageUtil.toast == null)
        {

            // the application's context: the toast is kept for the process's life
            MessageUtil.toast = Toast.makeText(AppManager.getAppContext(), this.message, Toast.LENGTH_SHORT);

            MessageUtil.toast.show();

            pendingDismiss = new ToastDismissTask(this);

            MessageUtil.handler.postDelayed(pendingDismiss, 1000);

        }
        else
        {

            MessageUtil.toast.setText(this.message);

            MessageUtil.toast.show();

            pendingDismiss = new ToastRefreshDismissTask(this);

            MessageUtil.handler.postDelayed(pendingDismiss, 2000);
        }

    }
}
