package com.garritia.rosewood.ui.fragment;

import android.support.v4.view.da;

class PhotoPageListener implements da {

    final PhotoFragment fragment;
    /**
     * Image count. Never 0, because the listener exists only for a non-empty list.
     */
    final int pageCount;

    PhotoPageListener(PhotoFragment photoFragment, int pageCount) {
        this.fragment = photoFragment;
        this.pageCount = pageCount;
    }

    @Override
    public void a(int position) {

    }

    /**
     * Pages at or above the count are reduced modulo it. Lower pages are shown as position + 1.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= pageCount) {
            fragment.tv_photo_position.setText((position % pageCount) + 1 + "/" + pageCount);
        } else {
            fragment.tv_photo_position.setText(position + 1 + "/" + pageCount);
        }
    }

    @Override
    public void b(int state) {

    }

}
