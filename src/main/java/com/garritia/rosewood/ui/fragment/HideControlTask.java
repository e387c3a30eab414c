/*
 * Timer task that, when it fires off the UI thread, posts HideControlRunnable to the fragment's
 * activity so the playback controls are hidden on the UI thread.
 */
package com.garritia.rosewood.ui.fragment;

import java.util.TimerTask;

class HideControlTask extends TimerTask {
    final VideoFragment videoFragment;

    HideControlTask(VideoFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void run() {
        this.videoFragment.getActivity().runOnUiThread(new HideControlRunnable(this));
    }
}
