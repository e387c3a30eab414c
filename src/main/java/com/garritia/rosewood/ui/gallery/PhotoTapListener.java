package com.garritia.rosewood.ui.gallery;

import android.view.View;

import com.garritia.rosewood.ui.widget.photoview.ViewTapListener;

/**
 * 图片点击监听器
 *
 */
class PhotoTapListener implements ViewTapListener {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Any tap on a photo closes the whole host activity, not just the current page.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
