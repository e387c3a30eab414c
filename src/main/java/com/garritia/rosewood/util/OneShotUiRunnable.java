/*
 * Runs the task's callback; OneShotUiTask queues it on the activity's UI thread.
 */
package com.garritia.rosewood.util;

class OneShotUiRunnable implements Runnable {

	final OneShotUiTask task;

	OneShotUiRunnable(OneShotUiTask oneShotUiTask) {

		this.task = oneShotUiTask;
	}

	@Override
	public void run() {

		this.task.callback.run();
	}

}
