/*
 * Carousel adapter that reports Integer.MAX_VALUE pages and wraps positions with a modulo. Unlike
 * ThumbnailPagerAdapter, it loads each page from urls rather than photoUrls. Clicks go through
 * ThumbnailAltClickListener, which still passes photoUrls to the gallery. Each page inflates
 * gallery_item_thumb and shows its ProgressBar through a ThumbnailAltLoadListener.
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
public class ThumbnailPagerAdapterAlt extends PagerAdapter {

    Activity activity;

    private a_2 imageLoader;

    List<String> urls;
    List<String> photoUrls;

    public ThumbnailPagerAdapterAlt(Activity activity, List<String> urls, List<String> photoUrls) {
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
        imageView.setOnClickListener(new ThumbnailAltClickListener(this, position));

        if (null != urls && !urls.isEmpty()) {
            // 加载图片，设置图片加载监听
            imageLoader.a(imageView, urls.get(position % urls.size()), new ThumbnailAltLoadListener(this, progressBar));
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
        // A huge count lets the user keep swiping; real indices come only from the modulo in
        // instantiateItem.
        return Integer.MAX_VALUE;
    }
}
