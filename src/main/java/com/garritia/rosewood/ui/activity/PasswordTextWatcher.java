package com.garritia.rosewood.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听，输入变化时清除提示
 */
class PasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tv_tip.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
