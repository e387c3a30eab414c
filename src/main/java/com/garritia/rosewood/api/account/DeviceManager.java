/*
 * Keeps one DeviceInfo in memory for the signed-in user, mirrored by LitePal rows keyed on userId.
 * On construction it reads the userId preference and loads that user's row, or an empty DeviceInfo
 * when no id is stored. saveDeviceInfo inserts a row for a new user or merges non-empty fields
 * into the existing one through updateDeviceInfo, so memory and table stay in step.
 */
package com.garritia.rosewood.api.account;

import android.content.ContentValues;
import android.text.TextUtils;

import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.database.DeviceInfo;
import com.garritia.rosewood.util.PreferenceUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceManager {
    private static DeviceManager instance;
    public DeviceInfo            deviceInfo;

    public static DeviceManager getInstance() {
        return instance == null ? instance = new DeviceManager() : instance;
    }

    public DeviceManager() {
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        String userId = PreferenceUtil.getString(AppManager.getAppContext(), "userId", "");
        if (!TextUtils.isEmpty(userId)) {
            // Can be null when no row matches; getDeviceInfo covers that case.
            this.deviceInfo = findByUserId(userId);
        } else {
            this.deviceInfo = new DeviceInfo();
        }
    }

    public DeviceInfo findByUserId(String userId) {
        // If several rows share the userId, only the first is returned.
        List<DeviceInfo> devices = DataSupport.where("userId = ?", userId).find(DeviceInfo.class);
        if (devices != null && !devices.isEmpty()) {
            return devices.get(0);
        }
        return null;
    }

    public void saveDeviceInfo(DeviceInfo deviceInfo) {
        // The int userId becomes query text by string concatenation, e.g. 42 gives "42".
        DeviceInfo dbDevice = this.findByUserId(deviceInfo.getUserId() + "");

        if (dbDevice == null) {
            deviceInfo.save();
            deviceInfo.saveThrows();
            this.deviceInfo = deviceInfo;
        } else {
            // The stored row becomes the one in memory. Only a non-empty mac and cardSession are
            // merged into it. Empty values never clear what is stored.
            this.deviceInfo = dbDevice;
            updateDeviceInfo(deviceInfo);
        }
    }

    public DeviceInfo getDeviceInfo() {
        // The empty fallback is not stored, so setters called on it are lost.
        return this.deviceInfo == null ? new DeviceInfo() : this.deviceInfo;
    }

    /**
     * 更新内存里和数据库的值
     */
    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        // Only non-empty fields go into values, so the update never blanks a column.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(deviceInfo.getMac())) {
            values.put("mac", deviceInfo.getMac());
            // this.deviceInfo must not be null here; saveDeviceInfo sets it to the stored row
            // first.
            this.deviceInfo.setMac(deviceInfo.getMac());
        }
        if (!TextUtils.isEmpty(deviceInfo.getCardSession())) {
            values.put("cardSession", deviceInfo.getCardSession());
            this.deviceInfo.setCardSession(deviceInfo.getCardSession());
        }

        // Every row with this userId gets the values.
        DataSupport.updateAll(DeviceInfo.class, values, "userId = ?", deviceInfo.getUserId() + "");
    }
}
