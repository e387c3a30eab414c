/*
 * Turns Bluetooth adapter state broadcasts into NotificationCenter events: on posts
 * BLUETOOTH_STATE_ON, off posts BLUETOOTH_STATE_OFF, and other states post nothing.
 */
package com.garritia.rosewood.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which falls to the default case.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        switch (state) {
        case BluetoothAdapter.STATE_ON:
            MessageUtil.logDebug("蓝牙广播", "手机蓝牙打开");
            NotificationCenter.getInstance().post("BLUETOOTH_STATE_ON");
            break;

        case BluetoothAdapter.STATE_OFF:
            MessageUtil.logDebug("蓝牙广播", "手机蓝牙关闭");
            NotificationCenter.getInstance().post("BLUETOOTH_STATE_OFF");
            break;

        default:
            //不处理其它的状态
            break;
        }
    }

}
