/*
 * Runs the periodic task's callback; PeriodicUiTask queues it on the UI thread.
 */
package com.garritia.rosewood.util;

class PeriodicUiRunnable implements Runnable {

	final PeriodicUiTask repeatTask;

	PeriodicUiRunnable(PeriodicUiTask task) {

		this.repeatTask = task;
	}

	@Override
	public void run() {

		repeatTask.callback.run();
	}
}
