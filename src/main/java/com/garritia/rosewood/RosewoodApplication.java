/*
 * Prepares process-wide state before any activity runs: LitePal's base setup first, then
 * AppManager's context, the database and the AppManager singleton, in that order.
 */
package com.garritia.rosewood;

import com.garritia.rosewood.api.AppManager;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class RosewoodApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppManager's context first: SessionManager and DeviceManager read preferences through it.
        AppManager.setAppContext(this);
        Connector.getDatabase();
        AppManager.getInstance();
    }
}
