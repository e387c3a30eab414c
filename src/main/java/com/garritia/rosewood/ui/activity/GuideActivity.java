/*
 * Startup screen that makes sure Bluetooth is on before moving to login. With no adapter it only
 * shows a toast and stays here. With Bluetooth off it asks the system to enable it. Once Bluetooth
 * is on, LoginActivity starts after 600 ms, and a refusal closes this screen.
 */
package com.garritia.rosewood.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.garritia.rosewood.R;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.MessageUtil;

public class GuideActivity extends BaseActivity {
	
	/**
	 * The request code passed with the enable request and matched again in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	private BluetoothAdapter bluetoothAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_guide);
		
		initBluetooth();
	}
	
	private void initBluetooth() {

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// A device without Bluetooth stays on this screen, because initData is never called.
		if (bluetoothAdapter == null) {
			MessageUtil.showToast("蓝牙不可用");
		} 
		else if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
			Intent intentBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(intentBTon, REQUEST_ENABLE_BT);
		}
		else {
			initData();
		}
	}
	
	private void initData() {
		
		// Waits 600 ms before opening the login screen; the other flag value is the one unchanged
		// elsewhere in these files.
		ActivityUtil.startActivityDelayed(this,LoginActivity.class,null,600L,false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
			case REQUEST_ENABLE_BT:
				// Only RESULT_OK continues to login. Any other result, including the user
				// cancelling, finishes this screen.
				if (resultCode == Activity.RESULT_OK) {
					MessageUtil.showToast("蓝牙已打开");
					
					initData();
				}
				else {
					MessageUtil.showToast("蓝牙打开失败");
					this.finish();
				}
			break;
		}
    }
}
