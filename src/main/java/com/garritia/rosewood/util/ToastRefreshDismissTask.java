package com.garritia.rosewood.util;

class ToastRefreshDismissTask implements Runnable
{

    final ToastRunnable outer;

    ToastRefreshDismissTask(ToastRunnable owner)
    {

        this.outer = owner;
    }

    @Override
    public void run()
    {

        MessageUtil.toast.cancel();
    }
}
