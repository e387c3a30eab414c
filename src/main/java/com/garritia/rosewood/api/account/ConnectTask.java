package com.garritia.rosewood.api.account;

import java.util.Timer;
import java.util.TimerTask;

class ConnectTask extends TimerTask {

    final UartManager uartManager;
    // cancelled once the task has run, so its thread ends
    Timer timer;

    ConnectTask(UartManager uartManager) {
        this.uartManager = uartManager;
    }

    @Override
    public void run() {
        // This runs on the Timer's background thread. If the service has not bound yet, the
        // pending address is left for onServiceConnected.
        uartManager.connectPending();
        timer.cancel();
    }
}
