/*
 * Runs on the UI thread with one received packet: logs it as hex, then hands the bytes to the
 * receiver's CardFrame.
 */
package com.garritia.rosewood.broadcast;

import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.MessageUtil;

class DataRunnable implements Runnable {

    final UARTStatusChangeReceiver receiver;
    final byte[] data;

    DataRunnable(UARTStatusChangeReceiver receiver, byte[] data) {
        this.receiver = receiver;
        this.data = data;
    }

    @Override
    public void run() {
        // Any exception from logging or frame handling is printed here instead of reaching the UI
        // thread.
        try {
            String txValue = HexUtil.toHex(data, true);
            MessageUtil.logDebug("蓝牙连接", "蓝牙收到的数据" + txValue);
            receiver.cardFrame.onReceive(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
