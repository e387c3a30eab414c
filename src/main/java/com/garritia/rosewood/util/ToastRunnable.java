package com.garritia.rosewood.util;

import android.widget.Toast;

import com.garritia.rosewood.api.AppManager;

final class ToastRunnable implements Runnable
{

    final String message;

    ToastRunnable(String msg)
    {

        this.message = msg;
    }

    @Override
    public void run()
    {

        if (MessageUtil.toast == null)
        {

            MessageUtil.toast = Toast.makeText(AppManager.getCurrentActivity(), this.message, Toast.LENGTH_SHORT);

            MessageUtil.toast.show();

            MessageUtil.handler.postDelayed(new ToastDismissTask(this), 1000);

        }
        else
        {

            MessageUtil.toast.setText(this.message);

            MessageUtil.toast.show();

            MessageUtil.handler.postDelayed(new ToastRefreshDismissTask(this), 2000);
        }

    }
}
