/*
 * Keeps one shared Timer for UI callbacks. Scheduling a one-shot or periodic task first cancels
 * whatever was scheduled, so only the latest task ever runs.
 */
package com.garritia.rosewood.util;

import android.app.Activity;

import com.garritia.rosewood.callback.ActionCallback;

import java.util.Timer;

public class TimerUtil {

	private static Timer timer;

	public static void cancelTimer() {
		MessageUtil.logDebug("定时器", "关闭计时器");
		if (timer != null) {

			timer.cancel();

			timer = null;
		}
	}

	public static void schedulePeriodic(Activity activity, long delay, long period, ActionCallback callback) {
		MessageUtil.logDebug("定时器", "启动计时器");

		TimerUtil.cancelTimer();

		timer = new Timer();

		// delay and period are in milliseconds; Timer.schedule uses fixed-delay repetition.
		timer.schedule(new PeriodicUiTask(activity, callback), delay, period);

	}

	public static void scheduleOnce(Activity activity, long delay, ActionCallback callback) {

		TimerUtil.cancelTimer();

		timer = new Timer();

		timer.schedule(new OneShotUiTask(activity, callback), delay);
	}
}
