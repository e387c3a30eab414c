/*
 * Captures the bar sizes and the navigation bar's position once. Every field is final, so after a
 * rotation a new instance is needed for isNavigationAtBottom to change.
 */
package com.garritia.rosewood.ui.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The system bars' sizes, read from the framework's dimen resources (0 when absent).
 */
class SystemBarConfig {
    private final int statusBarHeight;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean navigationAtBottom;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        Resources res = activity.getResources();
        statusBarHeight = getDimen(res, "status_bar_height");
        navigationBarHeight = getDimen(res, "navigation_bar_height");
        navigationBarWidth = getDimen(res, "navigation_bar_width");
        Configuration config = res.getConfiguration();
        // A phone puts the bar at the bottom in portrait; a tablet (600dp and up) always does.
        navigationAtBottom = config.orientation == Configuration.ORIENTATION_PORTRAIT
                || config.smallestScreenWidthDp >= 600;
    }

    private static int getDimen(Resources res, String name) {
        // getIdentifier returns 0 for a missing resource, which is why the check is id > 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // qemu.hw.mainkeys=1 means hardware keys and no navigation bar
    boolean hasNavigationBar() {
        // A null property also passes, since "1".equals(null) is false; a navigation_bar_height of
        // 0 means no bar whatever the property says.
        return navigationBarHeight > 0 && !"1".equals(StatusBarTintHelper.mainKeysProperty);
    }

    boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }
}
