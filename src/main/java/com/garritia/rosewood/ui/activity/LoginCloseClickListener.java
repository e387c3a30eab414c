/*
 * Click listener whose onClick only calls DialogUtil.dialogDismiss. It keeps the LoginActivity
 * passed at construction.
 */
package com.garritia.rosewood.ui.activity;

import android.view.View;

import com.garritia.rosewood.util.DialogUtil;

class LoginCloseClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    LoginCloseClickListener(final LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.dialogDismiss();
    }
}
