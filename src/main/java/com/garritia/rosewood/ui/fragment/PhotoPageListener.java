/*
 * Updates PhotoFragment's "n/count" label while the ViewPager scrolls. It reduces raw page
 * positions modulo pageCount to a 1-based photo number; onPageSelected and
 * onPageScrollStateChanged do nothing.
 */
package com.garritia.rosewood.ui.fragment;

import android.support.v4.view.ViewPager;

class PhotoPageListener implements ViewPager.OnPageChangeListener {

    final PhotoFragment fragment;
    final int pageCount;

    PhotoPageListener(PhotoFragment photoFragment, int pageCount) {
        this.fragment = photoFragment;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Either branch yields (position % pageCount) + 1. With 3 photos, position 1073741824
        // gives 2/3 and position 0 gives 1/3. pageCount is never 0 here, because the listener is
        // created only for a non-empty list.
        if (position >= pageCount) {
            fragment.tv_photo_position.setText((position % pageCount) + 1 + "/" + pageCount);
        } else {
            fragment.tv_photo_position.setText(position + 1 + "/" + pageCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
