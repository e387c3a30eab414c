/*
 * Keeps DetailPhotoFragment's position label in step with the ViewPager. It turns large raw page
 * positions into a 1-based photo number out of pageCount. Only onPageScrolled does any work; the
 * other callbacks are empty.
 */
package com.garritia.rosewood.ui.fragment;

import android.support.v4.view.ViewPager;

class DetailPhotoPageListener implements ViewPager.OnPageChangeListener {

    final DetailPhotoFragment fragment;
    final int pageCount;

    DetailPhotoPageListener(DetailPhotoFragment detailPhotoFragment, int pageCount) {
        this.fragment = detailPhotoFragment;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both branches produce (position % pageCount) + 1. With 4 photos, position 1073741821
        // shows 2/4 and position 2 shows 3/4. pageCount must not be 0, which holds because the
        // fragment creates this listener only for a non-empty list.
        if (position >= pageCount) {
            fragment.tv_detail_photo_position.setText((position % pageCount) + 1 + "/" + pageCount);
        } else {
            fragment.tv_detail_photo_position.setText(position + 1 + "/" + pageCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
