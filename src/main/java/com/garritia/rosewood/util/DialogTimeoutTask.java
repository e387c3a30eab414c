/*
 * Fires when the timeout set in DialogUtil.showAutoDismiss ends, and sends a message with what 1
 * to DialogUtil.handler.
 */
package com.garritia.rosewood.util;

import android.os.Message;

import java.util.TimerTask;

final class DialogTimeoutTask extends TimerTask {

	DialogTimeoutTask() {

	}

	@Override
	public void run() {

		Message message = new Message();

		message.what = 1;

		DialogUtil.handler.sendMessage(message);
	}

}
