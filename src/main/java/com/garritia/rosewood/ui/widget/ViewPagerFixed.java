/*
 * ViewPager whose touch interception and touch handling catch any IllegalArgumentException from
 * the superclass, print its stack trace and report the event as not handled.
 */
package com.garritia.rosewood.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
