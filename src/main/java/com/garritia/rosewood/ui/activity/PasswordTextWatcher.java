/*
 * Adds nothing, so password edits clear the same tip that account edits clear.
 */
package com.garritia.rosewood.ui.activity;

/**
 * 密码输入监听，输入变化时清除提示
 */
class PasswordTextWatcher extends AccountTextWatcher {

    PasswordTextWatcher(LoginActivity loginActivity) {
        super(loginActivity);
    }
}
