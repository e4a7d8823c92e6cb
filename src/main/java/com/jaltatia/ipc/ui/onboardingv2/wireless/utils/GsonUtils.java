/*
 * Static helpers for parsing and writing JSON, all sharing one Gson built with HTML escaping off,
 * so characters such as < and = are written as they are. fromJson, toJson and toJsonTree pass
 * exceptions to the caller. listFromJson, fromJsonOrNull and toJsonSafe catch them, print the
 * stack trace and return a fallback.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T fromJsonElement(JsonElement element, Type type) {
        return gson.fromJson(element, type);
    }

    public static <T> T fromJson(String jsonString, Type type) {
        return gson.fromJson(jsonString, type);
    }

    /**
     * Empty or null input gives an empty list. Otherwise the text must be a JSON array, and each
     * element is converted to cls. If a conversion fails partway, the elements already converted
     * are kept, so [valid, bad] yields a one-item list.
     */
    public static <T> List<T> listFromJson(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return list;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static <T> T fromJsonOrNull(String jsonString, Class<T> clazz) {
        try {
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public static String toJsonSafe(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static JsonElement toJsonTree(Object object) {
        return gson.toJsonTree(object);
    }
}
