package com.garritia.rosewood.api.account;

import java.util.TimerTask;

class ConnectTask extends TimerTask {

    final UartManager uartManager;
    final String address;

    ConnectTask(UartManager uartManager, String address) {
        this.uartManager = uartManager;

        this.address = address;
    }

    @Override
    public void run() {
        // This runs on the Timer's background thread and skips silently if the service has not
        // bound yet.
        if (UartManager.uartService != null) {
            UartManager.uartService.connect(address);
        }
    }
}
