/*
 * Built on the main looper, so a message sent from any thread dismisses the dialog on the UI
 * thread; other message codes are ignored.
 */
package com.garritia.rosewood.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// closes the dialog when DialogTimeoutTask sends message 1
final class DialogDismissHandler extends Handler {

    DialogDismissHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DialogUtil.dialogDismiss();
        }
    }
}
