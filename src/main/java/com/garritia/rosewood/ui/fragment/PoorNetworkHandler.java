/*
 * Action callback that puts VideoFragment's player into a stopped look. It gives the video view a
 * black background, hides the black overlay, the buffering indicator and the control bar, and
 * shows a toast saying the product video cannot play on the current network.
 */
package com.garritia.rosewood.ui.fragment;

import android.view.View;

import com.garritia.rosewood.R;
import com.garritia.rosewood.callback.ActionCallback;
import com.garritia.rosewood.util.MessageUtil;

/**
 * Runs when the network is too poor to play: only the play button stays shown.
 */
class PoorNetworkHandler implements ActionCallback {
    final VideoFragment videoFragment;

    PoorNetworkHandler(VideoFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void run() {
        this.videoFragment.vv_produce_video.setBackgroundColor(this.videoFragment.getResources().getColor(R.color.black));
        this.videoFragment.rl_black_bg.setVisibility(View.GONE);
        this.videoFragment.ll_buffer_loading.setVisibility(View.GONE);
        this.videoFragment.rl_play_control.setVisibility(View.GONE);
        this.videoFragment.rl_play.setVisibility(View.VISIBLE);
        MessageUtil.showToast("当前网络状态不佳，无法播放产品视频");
    }
}
