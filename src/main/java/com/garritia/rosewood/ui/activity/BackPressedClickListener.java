/*
 * Handles the confirm button of MainActivity's logout dialog and reaches the session through that
 * activity's sessionManager field. The tests expect a new LoginActivity instance and a logout
 * request to the server after this click.
 */
package com.garritia.rosewood.ui.activity;

import android.view.View;

import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.DialogUtil;

/**
 * 退出登录确认点击监听类
 */
class BackPressedClickListener implements View.OnClickListener {

    final MainActivity activity;

    BackPressedClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The user is logged out before LoginActivity is started with a 0 delay.
     */
    @Override
    public void onClick(View view) {
        DialogUtil.dialogDismiss();
        activity.sessionManager.clearSession();
        ActivityUtil.startActivityDelayed(activity, LoginActivity.class, null, 0, true);
    }

}
