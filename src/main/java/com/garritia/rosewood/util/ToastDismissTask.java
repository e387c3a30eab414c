package com.garritia.rosewood.util;

class ToastDismissTask implements Runnable
{

    final ToastRunnable outer;

    ToastDismissTask(ToastRunnable owner)
    {

        this.outer = owner;
    }

    @Override
    public void run()
    {

        MessageUtil.toast.cancel();
    }
}
