/*
 * Shared base for the app's activities. On create it keeps the screen on, and on KitKat and later
 * makes the status bar translucent and tints it with bar_translucent through StatusBarTintHelper.
 * It also reports itself to AppManager. Resume and pause are forwarded to MobclickAgent.
 */
package com.garritia.rosewood.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.ui.widget.StatusBarTintHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// TargetApi only silences the lint check; this runtime comparison is what keeps older
		// systems from running the flag and tint calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			StatusBarTintHelper statusBarTintHelper = new StatusBarTintHelper(this);// 狀態欄着色類
			statusBarTintHelper.setStatusBarColor(getResources().getColor(R.color.bar_translucent));
			statusBarTintHelper.setStatusBarVisible(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the flag in the base class keeps the screen on for every subclass while it is
		// visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initWindow();
		AppManager.setCurrentActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeated from onCreate, so a stopped activity becomes current again when it restarts,
		// not only when first created.
		AppManager.setCurrentActivity(this);
		AppManager.addActivity(this);
	}

}
