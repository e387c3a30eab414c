/*
 * Binder that holds a UartService reference so whoever receives it can reach the service through
 * getService.
 */
package com.garritia.rosewood.service;

import android.os.Binder;

public class UartBinder extends Binder {

    final UartService service;

    public UartBinder(UartService service) {
        this.service = service;
    }

    public UartService getService() {
        return service;
    }
}
