/*
 * Closes the activity held by its PhotoPagerAdapter when the photo view is tapped, ending the
 * full-size gallery page.
 */
package com.garritia.rosewood.ui.gallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * 图片点击监听器
 *
 */
class PhotoTapListener implements OnViewTapListener {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
