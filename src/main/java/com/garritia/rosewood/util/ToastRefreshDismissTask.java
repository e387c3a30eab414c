/*
 * Cancels the shared toast; ToastRunnable posts it two seconds after reusing the toast with new
 * text.
 */
package com.garritia.rosewood.util;

class ToastRefreshDismissTask implements Runnable
{

    final ToastRunnable owner;

    ToastRefreshDismissTask(ToastRunnable owner)
    {

        this.owner = owner;
    }

    @Override
    public void run()
    {

        MessageUtil.toast.cancel();
    }
}
