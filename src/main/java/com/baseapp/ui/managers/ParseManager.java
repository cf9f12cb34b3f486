package com.baseapp.ui.managers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class ParseManager {

    /** Reads snake_case JSON into camelCase fields; null for JSON that doesn't fit cls. */
    public static Object parse(String json, Class<?> cls) {
        try {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
