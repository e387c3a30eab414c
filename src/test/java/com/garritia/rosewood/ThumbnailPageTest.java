package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garritia.rosewood.ui.gallery.ThumbnailPagerAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;

/** The image loader replacement under a thumbnail page: a served image reaches the ImageView, the progress bar goes. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailPageTest {

    @Test
    public void pageLoadsServedImageAndHidesProgress() throws Exception {
        AppServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://app.api.example:10008/media/photo1_s.png";
        View page = (View) new ThumbnailPagerAdapter(activity, Arrays.asList(url), Arrays.asList(url))
                .instantiateItem(new FrameLayout(activity), 0);
        ImageView image = page.findViewById(R.id.image);
        for (long end = System.currentTimeMillis() + 5000; image.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
    }
}
