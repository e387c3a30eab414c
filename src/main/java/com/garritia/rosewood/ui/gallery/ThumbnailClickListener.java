/*
 * Click handler for one page of ThumbnailPagerAdapter. It opens GalleryActivity with the tapped
 * photo's index under position and the adapter's photoUrls under photoUrlList.
 */
package com.garritia.rosewood.ui.gallery;

import android.os.Bundle;
import android.view.View;

import com.garritia.rosewood.ui.activity.GalleryActivity;
import com.garritia.rosewood.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 图片点击事件
 *
 */
class ThumbnailClickListener implements View.OnClickListener {

    final ThumbnailPagerAdapter adapter;
    final int position;

    ThumbnailClickListener(ThumbnailPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        // The pager position is unbounded, so it is wrapped modulo urls.size(). For example,
        // position 10 with 4 URLs sends 2. An empty urls list makes this divide by zero.
        data.putInt("position", position % adapter.urls.size());
        // photoUrls must be an ArrayList, or this cast throws.
        data.putStringArrayList("photoUrlList", (ArrayList<String>) adapter.photoUrls);
        ActivityUtil.startActivityDelayed(adapter.activity, GalleryActivity.class, data, 0L, false);
    }
}
