/*
 * Builds the app's local storage folder path once, when the class loads.
 */
package com.garritia.rosewood;

import android.os.Environment;

public class Config {

    // 本地文件存放目录
    public static final String LOCAL_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/SmartFurniture";
}
