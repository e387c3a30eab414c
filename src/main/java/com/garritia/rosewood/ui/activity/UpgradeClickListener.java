/*
 * Confirm handler of the upgrade dialog. The download URL is fixed at construction, so each
 * offered version needs its own listener, and the activity is passed on to HttpApi.downloadApk.
 */
package com.garritia.rosewood.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.rosewood.network.HttpApi;
import com.garritia.rosewood.util.DialogUtil;

/**
 * 更新APP确认点击监听类
 */
class UpgradeClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final String url;

    UpgradeClickListener(LoginActivity loginActivity, String url) {
        this.activity = loginActivity;
        this.url = url;
    }

    /**
     * Always closes the dialog first. A null or empty url only closes it; any other url starts the
     * APK download.
     */
    @Override
    public void onClick(View view) {
        DialogUtil.dialogDismiss();
        if (!TextUtils.isEmpty(url)) {
            HttpApi.downloadApk(activity, url);
        }
    }

}
