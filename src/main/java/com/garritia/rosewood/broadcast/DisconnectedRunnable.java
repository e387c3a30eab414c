/*
 * Runs on the UI thread when the reader disconnects: posts ACTION_GATT_DISCONNECTION, marks
 * UartManager disconnected and closes the bound service.
 */
package com.garritia.rosewood.broadcast;

import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.util.MessageUtil;

class DisconnectedRunnable implements Runnable {

    final UARTStatusChangeReceiver receiver;

    DisconnectedRunnable(UARTStatusChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MessageUtil.logDebug("蓝牙连接", "读卡器蓝牙已断开");
        // Posted before the state changes, so listeners during the post still read the previous
        // state.
        receiver.notificationCenter.post("ACTION_GATT_DISCONNECTION");
        UartManager.connectionState = UartManager.disconnectedState;
        if (UartManager.uartService != null) {
            UartManager.uartService.close();
        }
    }
}
