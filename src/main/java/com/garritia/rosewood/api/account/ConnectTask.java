package com.garritia.rosewood.api.account;

import java.util.Timer;
import java.util.TimerTask;

class ConnectTask extends TimerTask {

    final UartManager uartManager;
    final String address;
    // cancelled once the task has run, so its thread ends
    Timer timer;

    ConnectTask(UartManager uartManager, String address) {
        this.uartManager = uartManager;

        this.address = address;
    }

    @Override
    public void run() {
        // This runs on the Timer's background thread. If the service has not bound yet, the
        // address stays pending for onServiceConnected.
        uartManager.connectPending();
        timer.cancel();
    }
}
