/*
 * Listener handed with each thumbnail request from ThumbnailPagerAdapter. It extends d and wraps
 * the inherited callbacks a and b. When a fires, the inherited a runs and then the page's
 * ProgressBar is hidden. When b fires, the inherited b runs and then the bar is shown.
 */
package com.garritia.rosewood.ui.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

/**
 * 缩略图加载监听
 *
 */
class ThumbnailLoadListener extends d {

    final ThumbnailPagerAdapter adapter;
    final ProgressBar progressBar;

    ThumbnailLoadListener(ThumbnailPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void a(View view, String imageUri, Bitmap loadedImage, c_2 loadedFrom, b options) {
        loadCompleted((ImageView) view, imageUri, loadedImage, loadedFrom, options);
    }


    public void loadCompleted(ImageView view, String imageUri, Bitmap loadedBitmap, c_2 loadedFrom, b options) {
        // The inherited behaviour runs first, then the bar changes; loadStarted follows the same
        // order.
        super.a(view, imageUri, loadedBitmap, loadedFrom, options);
        progressBar.setVisibility(View.GONE);
    }


    public void loadStarted(ImageView view, String imageUri, c_2 loadedFrom) {
        super.b(view, imageUri, loadedFrom);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(View view, String imageUri, c_2 loadedFrom) {
        loadStarted((ImageView) view, imageUri, loadedFrom);
    }
}
