/*
 * Parses JSON into an instance of the given class, using a new Gson for each call.
 */
package com.zenvotec.vehicle.scheduling.api;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
