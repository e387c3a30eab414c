/*
 * Reads MainActivity.operateType and calls setLayout with false for that same mode: connBluetooth,
 * cardAuth or tagAuth. Any other value, including null, is ignored. Putting the constant first in
 * each equals call keeps a null operateType from throwing.
 */
package com.garritia.rosewood.ui.activity;

import com.garritia.rosewood.callback.ActionCallback;

/**
 * 布局重置回调类
 */
class LayoutResetCallback implements ActionCallback {

    final MainActivity activity;

    LayoutResetCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if ("connBluetooth".equals(activity.operateType)) {// 扫描蓝牙设备超时
            activity.setLayout("connBluetooth", false);
        } else if ("cardAuth".equals(activity.operateType)) {// 查询刷卡锁功能数据超时
            activity.setLayout("cardAuth", false);
        } else if ("tagAuth".equals(activity.operateType)) {// 标签验证超时
            activity.setLayout("tagAuth", false);
        }
    }

}
