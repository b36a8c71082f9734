package com.ixlerix.market.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to beans (Gson) and to plain maps and lists. Text that does not parse gives null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T toBean(Class<T> clazz, String json) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bytes are read as UTF-8.
     */
    public static <T> T toBean(Class<T> clazz, byte[] json) {
        if (json == null) {
            return null;
        }
        try {
            return toBean(clazz, new String(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * A JSON object as a map. Nested objects become LinkedHashMaps, arrays ArrayLists and numbers
     * Doubles, so the result holds JDK types only (the home pages cache it with Java
     * serialization). Null, invalid text or a non-object gives null.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> mapsByJson(String json) {
        Object value = parse(json);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /**
     * A JSON array of objects as a list of maps, with the same types as mapsByJson. Null,
     * invalid text or a non-array gives null.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> listKeyMapsByJson(String json) {
        Object value = parse(json);
        return value instanceof List ? (List<Map<String, Object>>) value : null;
    }

    private static Object parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toPlain(new JsonParser().parse(json));
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
    }

}
