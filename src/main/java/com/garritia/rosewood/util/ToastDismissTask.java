/*
 * Cancels the shared toast; ToastRunnable posts it one second after showing a new toast.
 */
package com.garritia.rosewood.util;

class ToastDismissTask implements Runnable
{

    final ToastRunnable owner;

    ToastDismissTask(ToastRunnable owner)
    {

        this.owner = owner;
    }

    @Override
    public void run()
    {

        MessageUtil.toast.cancel();
    }
}
