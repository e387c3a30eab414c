/*
 * Delivers named messages to registered objects by calling a method, chosen by name, that takes
 * one Notification. listeners maps each message type to the objects registered for it, each paired
 * with its handler name. The post methods build one Notification and, for each listener, find the
 * handler by reflection. Activities, and fragments that have an activity, are called through
 * runOnUiThread; all other listeners are called directly. An error in one listener is printed and
 * does not stop delivery to the others.
 */
package com.garritia.rosewood.util;

import android.app.Activity;

import com.garritia.rosewood.bean.Notification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationCenter {

	/**
	 * Created lazily in getInstance without locking; the public constructor still allows separate
	 * centers.
	 */
	private static NotificationCenter instance = null;

	// 主要用于多线程访问 listeners
	private ConcurrentHashMap<String, ConcurrentHashMap<Object, String>> listeners;

	public static NotificationCenter getInstance() {

		if (NotificationCenter.instance == null) {

			NotificationCenter.instance = new NotificationCenter();
		}

		return NotificationCenter.instance;
	}

	public NotificationCenter() {

		this.listeners = new ConcurrentHashMap<String, ConcurrentHashMap<Object, String>>();
	}

	/**
	 * Removes container from every message type by identity (==), not by equals; per-type maps
	 * that become empty are kept.
	 */
	public void unregister(Object container) {

		Iterator<Entry<String, ConcurrentHashMap<Object, String>>> its = this.listeners.entrySet().iterator();

		while (its.hasNext()) {

			Entry<String, ConcurrentHashMap<Object, String>> entry = its.next();

			ConcurrentHashMap<Object, String> map = entry.getValue();

			Iterator<Entry<Object, String>> items = map.entrySet().iterator();

			while (items.hasNext()) {

				Entry<Object, String> item = items.next();

				if (item.getKey() == container) {

					items.remove();
				}

			}

		}

	}

	/**
	 * A container holds one handler name per message type, so registering again replaces the name.
	 * Keys use the container's equals and hashCode, so two equal containers share one entry.
	 */
	public void register(Object container, String msgType, String methodName) {

		ConcurrentHashMap<Object, String> objects = this.listeners.get(msgType);

		if (objects != null) {

			objects.put(container, methodName);
		}

		else {

			objects = new ConcurrentHashMap<Object, String>();
			objects.put(container, methodName);
			this.listeners.put(msgType, objects);
		}
	}

	public void post(String msgType)
	{
		postWithArgs(msgType, null, null);
	}

	public void postWithArgs(String msgType, Object sender, Object object)
	{
		postWithArgsAndMap(msgType, sender, object , null);
	}

	
	public void postWithArgsAndMap(String msgType,
			Object sender,
			Object object ,
			Map<String, Object> info)
	{
		// Built once and passed to every listener of this type.
		Notification notification = new Notification(msgType, sender, info, object);

		ConcurrentHashMap<Object, String> objects = this.listeners.get(msgType);
		
		// Logs only whether any type is registered, and only when debug logging is on.
		MessageUtil.logDebug("通知管理", "" + this.listeners.isEmpty());

		if (objects != null) {

			Iterator<Entry<Object, String>> iterator = objects.entrySet().iterator();

			while (iterator.hasNext()) {

				Entry<Object, String> entry = iterator.next();

				String methodName = entry.getValue();

				// The handler is looked up on the runtime class at every post, searching up the
				// superclass chain.
				Class clazz = entry.getKey().getClass();

				try {

					Method method = findHandler(clazz, methodName);

					// Allows private handler methods to be called.
					method.setAccessible(true);

					Activity activity = null;

					boolean uiNotification = false;

					// Activities and both kinds of fragment count as UI listeners.
					if (entry.getKey() instanceof Activity) {

						activity = (Activity) entry.getKey();

						uiNotification = true;

					} else if (entry.getKey() instanceof android.app.Fragment) {

						activity = ((android.app.Fragment) entry.getKey()).getActivity();

						uiNotification = true;
					}

					else if (entry.getKey() instanceof android.support.v4.app.Fragment) {

						activity = ((android.support.v4.app.Fragment) entry.getKey()).getActivity();

						uiNotification = true;
					}

					// UI listeners are called on their activity's main thread
					if (uiNotification && activity != null) {

						// Queued, so a UI handler may run after post has returned.
						activity.runOnUiThread(new MethodInvokeRunnable(this, method, entry.getKey(), notification));
					}

					else {

						// Non-UI listeners, and fragments whose getActivity is null, run at once
						// on the posting thread.
						method.invoke(entry.getKey(), notification);
					}

				} catch (NoSuchMethodException e) {
					// A failing listener is printed and skipped, and the loop moves on to the
					// rest.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			}

		}

	}

	// the handler declared in the listener's class or, failing that, in its nearest base class
	private static Method findHandler(Class clazz, String methodName) throws NoSuchMethodException {

		try {

			// Only methods with a single Notification parameter match; a name missing in the
			// subclass is found in the nearest base class that declares it.
			return clazz.getDeclaredMethod(methodName, Notification.class);

		} catch (NoSuchMethodException e) {

			if (clazz.getSuperclass() == null) {

				throw e;
			}

			return findHandler(clazz.getSuperclass(), methodName);
		}
	}

}
