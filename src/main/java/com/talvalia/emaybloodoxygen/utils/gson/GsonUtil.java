/*
 * Parses a JSON object string and converts the array under one key into a list of the given class,
 * one Gson conversion per element.
 */
package com.talvalia.emaybloodoxygen.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /**
     * 取 json 对象中 key 对应的数组，逐项转成 clazz；没有该 key 时返回空列表
     */
    public static <T> List<T> jsonObjParse2List(String json, String key, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        // Throws if the text is not a JSON object. If the key holds a non-array value, including
        // JSON null, the cast inside getAsJsonArray throws ClassCastException.
        JsonArray array = gson.fromJson(json, JsonObject.class).getAsJsonArray(key);
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            // A JSON null element is added as null.
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
