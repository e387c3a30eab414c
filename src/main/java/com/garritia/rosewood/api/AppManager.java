/*
 * Keeps process-wide static state: the application Context, the current Activity and a list of
 * started Activities. Constructing the singleton creates that list and starts the database,
 * SessionManager and DeviceManager. DeviceManager reads the stored user id through getAppContext,
 * so setAppContext must run before the first getInstance, and addActivity needs getInstance to
 * have run first.
 */
package com.garritia.rosewood.api;

import android.app.Activity;
import android.content.Context;

import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.api.account.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.tablemanager.Connector;

/**
 * 应用程序管理类
 */
public class AppManager {
    /**
     * Null until an AppManager is constructed; filled by addActivity and walked by
     * finishAllActivities.
     */
    private static List<Activity> activities;
    private static Activity      currentActivity;  // 当前activity
    private static Context       appContext;
    private static AppManager    instance;

    /**
     * Each construction replaces the static list, so activities added earlier are dropped.
     */
    public AppManager() {
        activities = new ArrayList<Activity>();
        initServices();
    }

    public static AppManager getInstance() {
        return instance == null ? instance = new AppManager() : instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 获取当前应用程序的Activity
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity act) {
        currentActivity = act;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Finishes each non-null activity; the finally block then exits the process with status 0 even
     * if finishing threw.
     */
    public static void finishAllActivities() {
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * The database opens first because DeviceManager's constructor queries stored DeviceInfo rows
     * right away.
     */
    private void initServices() {
        //初始化数据库
        Connector.getDatabase();

        //初始化 sessionManager
        SessionManager.getInstance();

        //初始化蓝牙设备
        DeviceManager.getInstance();
    }

}
