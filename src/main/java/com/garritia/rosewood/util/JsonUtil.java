/*
 * Parses JSON into a given class with one Gson instance, built when the class loads.
 */
package com.garritia.rosewood.util;

public class JsonUtil {

	private static com.google.gson.Gson gson;

	static {

		gson = new com.google.gson.Gson();
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return JsonUtil.gson.fromJson(json, classOfT);
	}
}
