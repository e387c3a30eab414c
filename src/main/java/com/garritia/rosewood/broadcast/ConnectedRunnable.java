/*
 * Runs on the UI thread when the reader connects: marks UartManager connected, then posts
 * ACTION_GATT_CONNECTION.
 */
package com.garritia.rosewood.broadcast;

import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.util.MessageUtil;

class ConnectedRunnable implements Runnable {

    final UARTStatusChangeReceiver receiver;

    ConnectedRunnable(UARTStatusChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MessageUtil.logDebug("蓝牙连接", "读卡器蓝牙已连接");
        // State is set before posting, so listeners already read CONNECTED.
        UartManager.connectionState = UartManager.connectedState;
        receiver.notificationCenter.post("ACTION_GATT_CONNECTION");
    }
}
