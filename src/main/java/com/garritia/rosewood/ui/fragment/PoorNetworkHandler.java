package com.garritia.rosewood.ui.fragment;

import com.garritia.rosewood.callback.ActionCallback;
import com.garritia.rosewood.util.MessageUtil;

/**
 * Runs when the network is too poor to play. 8 is View.GONE and 0 is View.VISIBLE, so only the
 * play button stays shown.
 */
class PoorNetworkHandler implements ActionCallback {
    final VideoFragment videoFragment;

    PoorNetworkHandler(VideoFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void run() {
        this.videoFragment.vv_produce_video.setBackgroundColor(this.videoFragment.getResources().getColor(2131165202));
        this.videoFragment.rl_black_bg.setVisibility(8);
        this.videoFragment.ll_buffer_loading.setVisibility(8);
        this.videoFragment.rl_play_control.setVisibility(8);
        this.videoFragment.rl_play.setVisibility(0);
        MessageUtil.showToast("当前网络状态不佳，无法播放产品视频");
    }
}
