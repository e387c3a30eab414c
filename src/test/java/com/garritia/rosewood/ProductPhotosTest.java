/*
 * Opens the product screen and drives its two image carousels and the gallery with touches built
 * by hand. The loaded helper waits until every page a pager holds has a bitmap of the expected
 * width and a hidden progress bar. page finds the child lined up with the pager's scroll. touch
 * sends a down, the moves and an up, then runs 100 ms of the main looper. After a swipe, the photo
 * carousel's second page is clicked, so the gallery must open at index 1 with all three URLs. A
 * double tap then zooms, and a single tap closes the gallery.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.activity.GalleryActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import uk.co.senab.photoview.PhotoView;

/** both carousels load their images and count pages; a click opens the gallery there; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPhotosTest {
    /**
     * Prefix expected before each photo file name in the gallery's URL list.
     */
    private static final String MEDIA = "http://app.api.example:10008/media/";

    @Test
    public void carouselsGalleryAndTap() {
        PhoneHost phone = AppFlow.start();
        FurnitureInfoActivity info = ProductFlow.open(phone);
        ViewPager photos = info.findViewById(R.id.vp_produce_photo);
        ViewPager details = info.findViewById(R.id.vp_produce_detail_photo);
        // Three photos and two detail photos, counted from 1. Their bitmaps must be 40 and 120
        // pixels wide.
        assertEquals("1/3", ProductFlow.text(info, R.id.tv_photo_position));
        assertEquals("1/2", ProductFlow.text(info, R.id.tv_detail_photo_position));
        loaded(phone, photos, 40);
        loaded(phone, details, 120);

        // a swipe shows the next photo
        touch(photos, photos.getWidth() - 1, -photos.getWidth());
        assertEquals("2/3", ProductFlow.text(info, R.id.tv_photo_position));
        // The detail carousel is swiped only after its tab is selected. The photo tab is selected
        // again before the click.
        AppFlow.click(phone, R.id.rl_detail_photo);
        touch(details, details.getWidth() - 1, -details.getWidth());
        assertEquals("2/2", ProductFlow.text(info, R.id.tv_detail_photo_position));

        AppFlow.click(phone, R.id.rl_photo);
        // The click lands on the current page, the second photo after the swipe, so the gallery
        // opens at item 1.
        page(photos).findViewById(R.id.image).performClick();
        GalleryActivity gallery = phone.waitFor(GalleryActivity.class, 2000);
        assertNotNull(gallery);
        assertEquals(Arrays.asList(MEDIA + "photo1.png", MEDIA + "photo2.png", MEDIA + "photo3.png"),
                gallery.getIntent().getStringArrayListExtra("photoUrlList"));
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        assertEquals(1, pager.getCurrentItem());
        loaded(phone, pager, 120);

        // Two taps at one point must zoom the photo above scale 1. A third tap, followed by 400 ms
        // of looper time so it can be told from a double tap, closes the gallery and returns to
        // the same FurnitureInfoActivity.
        PhotoView photo = page(pager).findViewById(R.id.photoview);
        touch(photo, 60, 60);
        touch(photo, 60, 60);
        assertTrue(photo.getScale() > 1);
        touch(photo, 60, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(info, phone.waitFor(FurnitureInfoActivity.class, 2000));
    }

    /** Every page the pager holds shows its image, of that width, and no progress bar. */
    private static void loaded(PhoneHost phone, ViewPager pager, int width) {
        assertTrue(phone.until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each page's first child is taken as its image. A drawable that is not a
                // BitmapDrawable, or a progress bar still visible, makes the poll return false and
                // try again.
                ImageView image = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
                if (!(image.getDrawable() instanceof BitmapDrawable)
                        || pager.getChildAt(i).findViewById(R.id.progress).getVisibility() != View.GONE) {
                    return false;
                }
                // A wrong width fails at once rather than being polled again.
                assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            }
            // A pager with no children never counts as loaded.
            return pager.getChildCount() > 0;
        }, 5000));
    }

    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's horizontal scroll.
            // If no child matches, the test fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    /** A finger put down at x0, drawn to x1 in four moves (none for a tap) and lifted. */
    private static void touch(View view, int x0, int x1) {
        int y = view.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Moves are made at quarters of the distance, 10 ms apart, multiplying before the integer
        // division. For x0 = 99 and x1 = -100 they land at 50, 0, -50 and -100. Equal ends skip
        // the moves, which gives a tap.
        for (int i = 1; i <= 4 && x0 != x1; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        // The up is stamped at 50 ms, after the last move at 40 ms. Idling 100 ms then runs the
        // main-looper work the gesture queued.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
