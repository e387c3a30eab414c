/*
 * Compound navigation bar that inflates the widget_navigation_bar layout into itself and keeps
 * references to its left button, right button, title and inner root layout. It then applies any
 * NavBarLayout XML attributes through the same public setters that callers use at runtime. Every
 * constructor runs initViews before initAttributes, so attribute handling can rely on the child
 * views. Most setters throw AssertionError when the matching view is missing from the inflated
 * layout, so a layout/ID mismatch fails at once instead of doing nothing.
 */
package com.garritia.rosewood.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garritia.rosewood.R;

/**
 * 统一的导航栏,带标题
 */
public class NavBarLayout extends RelativeLayout {

    private ImageButton leftButton;
    private ImageButton rightButton;
    /**
     * The title is an EditText; getTittle reads its current text rather than a cached copy of the
     * last value set.
     */
    private EditText titleView;
    private RelativeLayout rootLayout;

    /**
     * Code-only constructor: it inflates the child views but applies no XML attributes, so the bar
     * keeps the layout's defaults until setters are called.
     */
    public NavBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    public NavBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Must come after initViews, because every attribute case calls a setter that throws
        // AssertionError when its child view is still null.
        initAttributes(context, attrs);
    }

    @SuppressLint("NewApi")
    public NavBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes only to the superclass; initAttributes reads attrs without it, so a
        // style given this way is not consulted for the nav_* values.
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initViews(Context context) {
        // Inflates with this view as parent, so the found views are descendants of this
        // RelativeLayout; findViewById returns null for any ID the layout lacks, which the setters
        // then check.
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_bar, this);
        leftButton = findViewById(R.id.nav_btn_left);
        rightButton = findViewById(R.id.nav_btn_right);
        titleView = findViewById(R.id.nav_text_tittle);
        rootLayout = findViewById(R.id.nav_rootview);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.NavBarLayout);
        // Loops over only the attributes actually present, not every styleable entry, so unset
        // attributes never call a setter or overwrite the inflated layout's defaults.
        int N = array.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.NavBarLayout_nav_title:
                    setTittle(array.getString(attr));
                    break;
                case R.styleable.NavBarLayout_nav_title_color:
                    setTittleColor(array.getColorStateList(attr));
                    break;
                // For example, nav_title_size=16sp with scaledDensity 2 comes back as 32 px, and
                // 32 / 2 gives 16 again, which setTittleSize applies as sp.
                case R.styleable.NavBarLayout_nav_title_size:
                    // Falls back to the title's current text size when the value is absent. Both
                    // are pixels, and setTittleSize takes scaled pixels (sp).
                    setTittleSize(array.getDimensionPixelSize(attr,
                            (int) titleView.getTextSize()) / getResources().getDisplayMetrics().scaledDensity);
                    break;
                case R.styleable.NavBarLayout_nav_left_image:
                    setLeftButtonImage(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_nav_left_background:
                    setLeftBackground(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_nav_right_image:
                    setRightButtonImage(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_nav_right_background:
                    setRightBackground(array.getDrawable(attr));
                    break;
            }
        }
        // Returns the TypedArray to the system pool once every attribute has been read; it must
        // not be used after this.
        array.recycle();
    }

    /**
     * Exposes the right button directly for changes the setters don't cover; it is null if the
     * layout has no nav_btn_right.
     */
    public ImageButton getRightIB() {
        return rightButton;
    }

    /**
     * 获取标题文本
     */
    public String getTittle() {
        return titleView.getText().toString();
    }

    /**
     * Sets the background on the inflated inner root (nav_rootview), not on this NavBarLayout
     * itself.
     */
    public void setBackgroundImage(int resImageId) {
        rootLayout.setBackgroundResource(resImageId);
    }


    /**
     * 设置左边按钮的背景
     */
    @SuppressLint("NewApi")
    public void setLeftBackground(Drawable background) {
        // Replaces the whole background drawable, including any pressed-state look; passing null
        // removes it.
        if (leftButton != null)
            leftButton.setBackground(background);
        else
            throw new AssertionError("left view  not found.");
    }

    /**
     * 设置左边按钮的事件监听
     */
    public void setLeftButtonClick(View.OnClickListener l) {
        // Replaces any earlier click listener, and View.setOnClickListener also makes the button
        // clickable.
        if (leftButton != null)
            leftButton.setOnClickListener(l);
        else
            throw new AssertionError("left view not found.");
    }

    /**
     * 设置左边按钮的图片
     */
    public void setLeftButtonImage(int resId) {
        // Resource-ID variant; the Drawable overload below is the one the nav_left_image XML
        // attribute goes through.
        if (leftButton != null)
            leftButton.setImageResource(resId);
        else
            throw new AssertionError("left view  not found.");
    }

    /**
     * 设置左边按钮的图片
     */
    public void setLeftButtonImage(Drawable drawable) {
        if (leftButton != null)
            leftButton.setImageDrawable(drawable);
        else
            throw new AssertionError("left view  not found.");
    }

    /**
     * 设置右边按钮的背景
     */
    @SuppressLint("NewApi")
    public void setRightBackground(Drawable background) {
        if (rightButton != null)
            rightButton.setBackground(background);
        else
            throw new AssertionError("right view  not found.");
    }

    /**
     * 设置右边按钮的事件监听
     */
    public void setRightButtonClick(View.OnClickListener l) {
        if (rightButton != null)
            rightButton.setOnClickListener(l);
        else
            throw new AssertionError("right view not found.");
    }

    /**
     * 设置右边按钮的图片
     */
    public void setRightButtonImage(int resId) {
        if (rightButton != null)
            rightButton.setImageResource(resId);
        else
            throw new AssertionError("right view not found.");
    }

    /**
     * 设置右边按钮的图片
     */
    public void setRightButtonImage(Drawable drawable) {
        if (rightButton != null)
            rightButton.setImageDrawable(drawable);
        else
            throw new AssertionError("right view  not found.");
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; with GONE the button also gives up its
     * space in the bar's layout.
     */
    public void setRightIBViewVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * 设置右边长按按钮的事件监听
     */
    public void setRightLongButtonClick(View.OnLongClickListener l) {
        // A long-click listener that returns true consumes the press, so the click listener set
        // through setRightButtonClick does not also fire.
        if (rightButton != null)
            rightButton.setOnLongClickListener(l);
        else
            throw new AssertionError("right view not found.");
    }

    /**
     * 设置标题文本
     */
    public void setTittle(int resId) {
        if (titleView != null)
            titleView.setText(resId);
        else
            throw new AssertionError("title view not found.");
    }

    /**
     * 设置标题文本
     */
    public void setTittle(String title) {
        // This is the overload used for nav_title; a null string leaves the title showing empty
        // text.
        if (titleView != null)
            titleView.setText(title);
        else
            throw new AssertionError("title view not found.");
    }

    /**
     * 设置标题颜色
     */
    public void setTittleColor(int color) {
        // Takes a packed ARGB color value, not a color resource ID.
        if (titleView != null) {
            titleView.setTextColor(color);
        } else
            throw new AssertionError("title view not found.");
    }

    /**
     * 设置标题颜色
     */
    public void setTittleColor(ColorStateList colors) {
        // State-list overload used for nav_title_color, so the title color can follow view states
        // such as pressed or focused.
        if (titleView != null) {
            titleView.setTextColor(colors);
        } else
            throw new AssertionError("title view not found.");
    }

    /**
     * 设置标题字体大小
     */
    public void setTittleSize(float size) {
        // The size is in scaled pixels (sp), TextView.setTextSize's default unit, so it follows
        // the user's font-size setting.
        if (titleView != null) {
            titleView.setTextSize(size);
        } else
            throw new AssertionError("title view not found.");
    }
}
