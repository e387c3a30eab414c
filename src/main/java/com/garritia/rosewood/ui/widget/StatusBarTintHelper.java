/*
 * Detects whether an activity window uses a translucent status bar or navigation bar, from either
 * the theme attributes or the window flags, on KitKat and later. It builds a SystemBarConfig from
 * those flags and adds plain tint views into the decor view where the bars sit. Both tint views
 * start hidden and semi-transparent black. setStatusBarVisible and setStatusBarColor then act on
 * the status view, and only when a status view was created. A static block separately reads one
 * system property by reflection when the class loads.
 */
package com.garritia.rosewood.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTintHelper {
    /**
     * Bar sizes and placement for this activity, built once in the constructor from the detected
     * translucency flags.
     */
    private SystemBarConfig config;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean statusBarVisible;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTintHelper(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // Before KitKat both flags stay false, so no tint views are created and the setters below
        // change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                // android:windowTranslucentStatus
                translucentStatus = a.getBoolean(0, false);
                // android:windowTranslucentNavigation
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // A flag set on the window in code also counts: a false theme value with
            // FLAG_TRANSLUCENT_STATUS set still yields true.
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }

        // The navigation flag is cleared after this when the config reports no navigation bar, so
        // no navigation view and no side margin on the status view are produced.
        config = new SystemBarConfig(activity, translucentStatus,translucentNavigation);
        if (!config.hasNavigationBar()) {
            translucentNavigation = false;
        }

        // Add views
        if (translucentStatus) {
            addStatusBarView(activity, decorView);
        }

        if (translucentNavigation) {
            addNavBarView(activity, decorView);
        }
    }

    /**
     * Full-width view at the top with the status bar's height, added last so it draws above the
     * window content.
     */
    private void addStatusBarView(Context ctx, ViewGroup decorView) {
        statusBarView = new View(ctx);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;

        // When the navigation bar sits on the right rather than the bottom, the status view stops
        // short of it; for example a 48 px side bar gives a 48 px right margin.
        if (translucentNavigation && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }

        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView);
    }

    private void addNavBarView(Context ctx, ViewGroup decorView) {
        navBarView = new View(ctx);
        FrameLayout.LayoutParams params;

        // A bottom bar gets a full-width strip of the bar's height; otherwise a full-height strip
        // of the bar's width is pinned to the right edge.
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorView.addView(navBarView);
    }

    /**
     * statusBarView exists only when translucentStatus is true, so this guard keeps the call off a
     * view that was never created.
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible){
        // The requested visibility is stored even when there is no status view to apply it to.
        statusBarVisible = visible;
        if (translucentStatus) {
            statusBarView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Value of the qemu.hw.mainkeys system property, read once at class load; null before KitKat
     * or when the reflective lookup fails.
     */
    static String mainKeysProperty;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // android.os.SystemProperties is a hidden platform class, so it is reached by
                // reflection; catching Throwable covers a missing class or method, access errors
                // and anything the call itself throws.
                Class cls = Class.forName("android.os.SystemProperties");
                Method getMethod = cls.getDeclaredMethod("get",
                        new Class[]{String.class});
                getMethod.setAccessible(true);
                mainKeysProperty = (String) getMethod.invoke(null,
                        new Object[]{"qemu.hw.mainkeys"});
            } catch (Throwable t) {
                mainKeysProperty = null;
            }
        }
    }
}
