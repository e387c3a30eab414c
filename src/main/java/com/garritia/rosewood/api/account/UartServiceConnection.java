/*
 * Receives bind callbacks for UartService: on connect it stores the service in UartManager's
 * static field, initializes it and tries any pending address; on disconnect it clears that field.
 */
package com.garritia.rosewood.api.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garritia.rosewood.service.UartBinder;
import com.garritia.rosewood.util.MessageUtil;

class UartServiceConnection implements ServiceConnection {

    final UartManager uartManager;

    UartServiceConnection(UartManager uartManager) {
        this.uartManager = uartManager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder rawBinder) {
        UartManager.uartService = ((UartBinder) rawBinder).getService();
        MessageUtil.logDebug("服务", "服务已连接");
        // A failed initialize is only logged; connectPending still runs below.
        if (!UartManager.uartService.initialize()) {
            MessageUtil.logDebug("服务", "服务连接异常");
        }
        // One of two paths that can connect a pending address; ConnectTask is the other.
        uartManager.connectPending();
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {
        // With the field null, UartManager.connect binds again instead of connecting directly.
        UartManager.uartService = null;
        MessageUtil.logDebug("服务", "服务已断开连接");
    }
}
