/*
 * Calls a listener's handler method with a Notification when run. NotificationCenter posts it with
 * runOnUiThread, so activity and fragment listeners are called on the main thread. Reflection
 * errors are printed and dropped.
 */
package com.garritia.rosewood.util;

import com.garritia.rosewood.bean.Notification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MethodInvokeRunnable implements Runnable {

	final NotificationCenter center;

	final Method method;

	final Object target;

	final Notification notification;

	MethodInvokeRunnable(NotificationCenter center, Method method, Object target, Notification notification) {

		this.center = center;

		this.method = method;

		this.target = target;

		this.notification = notification;
	}

	@Override
	public void run() {

		try {

			// An exception thrown by the handler arrives wrapped in InvocationTargetException and
			// is only printed.
			this.method.invoke(this.target, this.notification);

		} catch (IllegalAccessException e) {

			e.printStackTrace();

		} catch (InvocationTargetException e) {

			e.printStackTrace();
		}

	}

}
