/*
 * Shows one app-wide dialog at a time from static state: a confirm box, an alert with preset
 * button texts, a message that can close itself after ten seconds, and a progress bar. Every
 * variant uses the same layout and makes only its own section visible. dialog and timer are static
 * and shared, with no locking. DialogTimeoutTask and DismissDialogListener both lead back to
 * dialogDismiss.
 */
package com.garritia.rosewood.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.rosewood.R;

import java.util.Timer;

public class DialogUtil {

	/**
	 * The single dialog shared by all the show methods; createDialog dismisses the old one before
	 * replacing it.
	 */
	private static Dialog dialog;

	/**
	 * Set only by showAutoDismiss; dialogDismiss cancels it but keeps the reference.
	 */
	private static Timer timer;

	static Handler handler = new DialogDismissHandler();

	private static void createDialog(Context context, Boolean isTransparent) {

		// Dismisses any dialog that is showing and cancels the timeout timer first, so only one
		// dialog exists at a time.
		dialogDismiss();

		if (isTransparent) {

			dialog = new Dialog(context, R.style.dialogActivity);

		} else {

			dialog = new Dialog(context, R.style.Dialog);
		}

		dialog.setContentView(R.layout.dialog);

		dialog.setCanceledOnTouchOutside(false);
	}

	public static void showConfirm(Context context, String msg, String cancel, String confirm,
			View.OnClickListener cancelListener, View.OnClickListener confirmListener) {

		DialogUtil.createDialog(context, false);

		LinearLayout layout = dialog.findViewById(R.id.dialogConfirmLayout);

		TextView tvMessage = dialog.findViewById(R.id.dialogMessage);

		TextView tvCancel = dialog.findViewById(R.id.dialogCancel);

		TextView tvConfirm = dialog.findViewById(R.id.dialogConfirm);

		layout.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(msg)) {

			tvMessage.setText(msg);
		}

		if (!TextUtils.isEmpty(cancel)) {

			tvCancel.setText(cancel);
		}

		if (!TextUtils.isEmpty(confirm)) {

			tvConfirm.setText(confirm);
		}

		tvCancel.setOnClickListener(cancelListener);

		tvConfirm.setOnClickListener(confirmListener);

		dialog.show();

	}

	public static void showAlert(Context context, String msg, View.OnClickListener onClickListener) {
		String cancel = "取消";

		String confirm = "确定";
		// The cancel button gets DismissDialogListener, which only dismisses the dialog; the
		// confirm button gets the caller's listener.
		DialogUtil.showConfirm(context, msg, cancel, confirm, new DismissDialogListener(), onClickListener);
	}

	public static void showAutoDismiss(Context context, String msg, boolean dismissAfterTimeout) {
		DialogUtil.createDialog(context, true);

		RelativeLayout layout = dialog.findViewById(R.id.dialogAutoDismiss);

		TextView message = dialog.findViewById(R.id.dialogAutoDismissMessage);

		layout.setVisibility(View.VISIBLE);

		message.setText(msg);

		dialog.show();

		if (dismissAfterTimeout) {

			timer = new Timer();

			// 10,000 ms; DialogTimeoutTask then sends message 1 to handler.
			timer.schedule(new DialogTimeoutTask(), 1000 * 10);
		}

	}

	public static boolean isShowing() {

		return dialog != null && dialog.isShowing();
	}

	public static void showProgress(Context context, int progress) {
		// Reuses the dialog while it is showing, so repeated calls only move the bar; unlike
		// createDialog, it does not dismiss first, and setCancelable(false) stops the back key
		// from closing it.
		if (!isShowing()) {
			dialog = new Dialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.dialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			RelativeLayout layout = dialog.findViewById(R.id.dialog_progress);
			layout.setVisibility(View.VISIBLE);
		}

		ProgressBar p = dialog.findViewById(R.id.pb_progress);
		p.setProgress(progress);
	}

	public static void dialogDismiss() {

		if (dialog != null) {
			// A dialog that exists but is not showing keeps its reference.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

		if (timer != null) {

			timer.cancel();

		}

	}

}
