package com.garritia.rosewood.ui.fragment;

import android.view.View;

class HideControlRunnable implements Runnable {
    final HideControlTask hideTask;

    HideControlRunnable(HideControlTask task) {
        this.hideTask = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread. Hides the controls, then shuts down and clears the executor field.
        this.hideTask.videoFragment.rl_play_control.setVisibility(View.GONE);
        if (this.hideTask.videoFragment.scheduledExecutorService != null) {
            this.hideTask.videoFragment.scheduledExecutorService.shutdown();
        }
        this.hideTask.videoFragment.scheduledExecutorService = null;
    }
}
