/*
 * Pager adapter that shows one full-size photo per URL. Each page inflates gallery_item_photo and
 * passes its PhotoView and URL to imageLoader.a, together with a PhotoLoadListener that controls
 * the page's ProgressBar. A tap on the photo closes the activity through PhotoTapListener. Double
 * taps go to a PhotoViewTapListener built on the view's attacher.
 */
package com.garritia.rosewood.ui.gallery;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.b.a.a_2;
import com.garritia.rosewood.R;
import com.garritia.rosewood.ui.widget.photoview.PhotoViewTapListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    Activity activity;

    private a_2 imageLoader;

    private List<String> photoUrls;

    public PhotoPagerAdapter(Activity activity, List<String> photoUrls) {
        this.activity = activity;
        this.photoUrls = photoUrls;
        imageLoader = new a_2(activity);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone on
        // notifyDataSetChanged, so pages are rebuilt rather than reused.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.gallery_item_photo, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        PhotoView photoView = view.findViewById(R.id.photoview);

        // With a null or empty list the page is still added, just without an image or tap
        // handlers.
        if (null != photoUrls && !photoUrls.isEmpty()) {
            // 加载图片，设置图片加载监听
            imageLoader.a(photoView, photoUrls.get(position % photoUrls.size()), new PhotoLoadListener(this, progressBar));
            // 设置图片点击监听
            photoView.setOnViewTapListener(new PhotoTapListener(this));
            // The photo view's implementation is cast to PhotoViewAttacher, which the double-tap
            // listener needs.
            photoView.setOnDoubleTapListener(new PhotoViewTapListener((PhotoViewAttacher) photoView.getIPhotoViewImplementation()));
        }
        container.addView(view);
        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to View.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Because this count equals the list size, positions stay below it and the modulo above
        // leaves them unchanged.
        return photoUrls.size();
    }
}
