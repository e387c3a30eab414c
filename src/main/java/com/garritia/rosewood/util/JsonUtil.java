package com.garritia.rosewood.util;

public class JsonUtil {

	private static com.a.a.j gson;

	static {

		gson = new com.a.a.j();
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return JsonUtil.gson.a(json, classOfT);
	}
}
