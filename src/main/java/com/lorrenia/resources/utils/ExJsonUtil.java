package com.lorrenia.resources.utils;

import com.google.gson.Gson;

/**
 * Converts between JSON text and model classes with Gson.
 */
public abstract class ExJsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T convertJsonToModel(String json, Class<T> modelClass) {
        return gson.fromJson(json, modelClass);
    }

    public static String convertModelToJson(Object model) {
        return gson.toJson(model);
    }
}
