/*
 * Listener handed with each full-size photo request. It extends d and wraps the inherited
 * callbacks a and b. When a fires, the inherited a runs and then the page's ProgressBar is hidden.
 * When b fires, the inherited b runs and then the bar is shown. The stored adapter is not read by
 * these methods.
 */
package com.garritia.rosewood.ui.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载监听器
 *
 */
class PhotoLoadListener extends d {

    final PhotoPagerAdapter adapter;
    final ProgressBar progressBar;

    PhotoLoadListener(PhotoPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void a(View view, String imageUri, Bitmap loadedImage, c_2 loadedFrom, b options) {
        loadCompleted((PhotoView) view, imageUri, loadedImage, loadedFrom, options);
    }


    public void loadCompleted(PhotoView view, String imageUri, Bitmap loadedBitmap, c_2 loadedFrom, b options) {
        // The inherited behaviour runs before the bar changes, for both this method and
        // loadStarted.
        super.a(view, imageUri, loadedBitmap, loadedFrom, options);
        progressBar.setVisibility(View.GONE);
    }


    public void loadStarted(PhotoView view, String imageUri, c_2 loadedFrom) {
        super.b(view, imageUri, loadedFrom);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(View view, String imageUri, c_2 loadedFrom) {
        loadStarted((PhotoView) view, imageUri, loadedFrom);
    }

}
