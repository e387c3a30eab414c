/*
 * Runs on the UI thread when AuthCheckTimerTask fires, and restarts an authorization check on
 * MainActivity. If the card reader is already running, it sends byte 34 and enters the tagAuth
 * state. Otherwise it acts only when Bluetooth is connected: it sends byte 102, marks the reader
 * as running and enters the cardAuth state. Each branch sets operateType before it calls
 * startTimer(10000) and setLayout, using the same strings that LayoutResetCallback checks. If
 * neither flag is set, nothing happens.
 */
package com.garritia.rosewood.ui.activity;

import com.garritia.rosewood.util.MessageUtil;

/**
 * 产品信息验证刷卡授权Runnable
 */
class AuthCheckRunnable implements Runnable {

    final AuthCheckTimerTask task;

    AuthCheckRunnable(AuthCheckTimerTask authCheckTimerTask) {
        this.task = authCheckTimerTask;
    }

    @Override
    public void run() {
        MessageUtil.logDebug("产品信息页面返回", "isCardReaderRunning：" + task.activity.isCardReaderRunning
                + "___isBluetoothConnect:" + task.activity.isBluetoothConnect);
        if (task.activity.isCardReaderRunning) {// 位于刷卡界面
            task.activity.accountApi.sendCardCommand((byte) 34, null);
            task.activity.operateType = "tagAuth";
            task.activity.startTimer(10000);
            task.activity.setLayout("tagAuth", true);
        } else {
            if (task.activity.isBluetoothConnect) {// 蓝牙连接
                task.activity.accountApi.sendCardCommand((byte) 102, null);
                task.activity.operateType = "cardAuth";
                task.activity.startTimer(10000);
                // Setting the flag here makes the next run of this check take the tagAuth branch.
                task.activity.isCardReaderRunning = true;
                task.activity.setLayout("cardAuth", true);
            }
        }
    }

}
