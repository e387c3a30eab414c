/*
 * Builds a NavBarLayout from an attribute set alone and reads the title TextView's size in pixels,
 * on an xhdpi screen where one sp is two pixels at the default font scale.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garritia.rosewood.ui.widget.NavBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** NavBarLayout's title size attribute on a screen of density 2: 20sp is 40 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class NavBarLayoutTest {

    @Test
    public void titleSizeAttributeIsScaledOnce() {
        // 20sp at density 2 gives 40 px. A size scaled twice would read 80, and the 0.01 delta
        // only allows for float rounding.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.nav_title_size, "20sp").build();
        NavBarLayout bar = new NavBarLayout(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(40f, ((TextView) bar.findViewById(R.id.nav_text_tittle)).getTextSize(), 0.01f);
    }
}
