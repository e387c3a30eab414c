/*
 * Click listener that logs out from a FurnitureInfoActivity. It clears that activity's session
 * manager, starts LoginActivity with no extras and zero delay, then dismisses the DialogUtil
 * dialog.
 */
package com.garritia.rosewood.ui.activity;

import android.view.View;

import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.DialogUtil;

class LogoutClickListener implements View.OnClickListener {

    final FurnitureInfoActivity furnitureActivity;

    LogoutClickListener(final FurnitureInfoActivity activity) {
        furnitureActivity = activity;
    }

    @Override
    public void onClick(View v) {
        furnitureActivity.sessionManager.clearSession();
        ActivityUtil.startActivityDelayed(furnitureActivity, LoginActivity.class, null, 0L, true);
        DialogUtil.dialogDismiss();
    }
}
