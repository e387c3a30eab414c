package com.garritia.rosewood.ui.fragment;

class HideControlRunnable implements Runnable {
    final HideControlTask hideTask;

    HideControlRunnable(HideControlTask task) {
        this.hideTask = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread. Hides the controls (8 is View.GONE), then shuts down and clears
        // the executor field.
        this.hideTask.videoFragment.rl_play_control.setVisibility(8);
        if (this.hideTask.videoFragment.scheduledExecutorService != null) {
            this.hideTask.videoFragment.scheduledExecutorService.shutdown();
        }
        this.hideTask.videoFragment.scheduledExecutorService = null;
    }
}
