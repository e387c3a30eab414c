/*
 * Click listener that calls DialogUtil.dialogDismiss; showAlert attaches it to the cancel button.
 */
package com.garritia.rosewood.util;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {

		DialogUtil.dialogDismiss();
	}

}
