/*
 * Carousel adapter that reports Integer.MAX_VALUE pages and maps each position back onto its lists
 * with a modulo, so swiping never runs out. Each page inflates gallery_item_thumb. It loads the
 * photoUrls entry for its position through imageLoader.a with a ThumbnailLoadListener, and opens
 * the gallery on click through ThumbnailClickListener.
 */
package com.garritia.rosewood.ui.gallery;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.a_2;
import com.garritia.rosewood.R;

import java.util.List;

/**
 * 轮播图片适配器
 *
 */
public class ThumbnailPagerAdapter extends PagerAdapter {

    Activity activity;

    private a_2 imageLoader;

    List<String> urls;
    List<String> photoUrls;

    public ThumbnailPagerAdapter(Activity activity, List<String> urls, List<String> photoUrls) {
        this.activity = activity;
        this.urls = urls;
        this.photoUrls = photoUrls;
        this.imageLoader = new a_2(activity);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // reusing old views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.gallery_item_thumb, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        ImageView imageView = view.findViewById(R.id.image);

        // 设置图片点击监听
        imageView.setOnClickListener(new ThumbnailClickListener(this, position));

        if (null != photoUrls && !photoUrls.isEmpty()) {
            // 加载图片，设置图片加载监听
            imageLoader.a(imageView, photoUrls.get(position % photoUrls.size()), new ThumbnailLoadListener(this, progressBar));
        }
        container.addView(view);
        // The inflated view is its own page key, matched by identity in isViewFromObject.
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
        // A huge count lets the user keep swiping in either direction; real indices come only from
        // the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }
}
