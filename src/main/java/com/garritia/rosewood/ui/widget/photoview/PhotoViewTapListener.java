/*
 * Double-tap and single-tap handling that drives a PhotoViewAttacher. A double tap steps the
 * attacher's zoom through its minimum, medium and maximum scales at the tap point. A confirmed
 * single tap is reported either as a photo tap, in coordinates relative to the displayed image, or
 * as a view tap, in raw view coordinates. The attacher can be swapped or cleared through
 * setAttacher, and with none set both tap callbacks return false.
 */
package com.garritia.rosewood.ui.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewTapListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewAttacher attacher;

    /**
     * @param attacher PhotoViewAttacher to bind to.
     */
    public PhotoViewTapListener(PhotoViewAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    /**
     * Double tap moves the zoom up: below minimum goes to minimum, below medium goes to medium,
     * below maximum goes to maximum, and from maximum back to minimum.
     */
    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // Stays true on every path past the null check, including when the zoom call throws
        // ArrayIndexOutOfBoundsException.
        boolean handled = true;

        if (attacher == null) {
            return false;
        }

        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            //如果scale 小于最小值 处理为最小值 双击一界图片默认变成最小值
            if (scale < attacher.getMinimumScale()) {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            } else if (scale >= attacher.getMinimumScale() && scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored, the tap still counts as handled
        }

        return handled;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        // Returns false so the down, move and up events inside a double tap are left to other
        // handlers.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        boolean handled = false;

        if (attacher != null) {
            ImageView imageView = attacher.getImageView();

            // The photo tap wins: a tap inside the displayed image goes only to the photo-tap
            // listener and returns true, skipping the view-tap listener.
            if (null != attacher.getOnPhotoTapListener()) {
                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = ev.getX(), y = ev.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {
                        // Fractions of the image's displayed size, 0 at the left or top edge and 1
                        // at the right or bottom; for example left 100, width 400 and x 300 give
                        // 0.5.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();

                        attacher.getOnPhotoTapListener().onPhotoTap(imageView,
                                xResult, yResult);
                        return true;
                    }
                }
            }

            // Reached with no photo-tap listener, no display rectangle, or a tap outside the
            // image; the view-tap listener gets raw view coordinates and the method still returns
            // false.
            if (null != attacher.getOnViewTapListener()) {
                attacher.getOnViewTapListener().onViewTap(imageView,
                        ev.getX(), ev.getY());
            }
        }
        return handled;
    }

}
