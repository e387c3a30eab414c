/*
 * Action callback that keeps a tag uid and, when run, asks the shared AccountApi instance for that
 * uid's product info. A null or empty uid makes run do nothing.
 */
package com.garritia.rosewood.ui.activity;

import android.text.TextUtils;

import com.garritia.rosewood.api.account.AccountApi;
import com.garritia.rosewood.callback.ActionCallback;

class FurnitureBindCallback implements ActionCallback {

    final FurnitureInfoActivity furnitureActivity;
    final String                tagUid;

    FurnitureBindCallback(final FurnitureInfoActivity activity, final String uid) {
        furnitureActivity = activity;
        tagUid = uid;
    }

    @Override
    public void run() {
        //请求物件信息
        if (!TextUtils.isEmpty(tagUid)) {
            AccountApi.getInstance().getProductInfo(tagUid);
        }
    }
}
