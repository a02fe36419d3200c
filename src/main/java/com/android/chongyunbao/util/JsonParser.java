/*
 * Static helpers that read a string, one nested entity or a list of entities from an org.json
 * object. The prototype ListItem serves only as a factory: newObject() makes a fresh item and
 * parsFromJson fills it from the child object.
 */
package com.android.chongyunbao.util;

import com.android.chongyunbao.model.network.ListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads entities out of JSON objects.
 */
public class JsonParser {

    /** The value of key as text ("null" for a JSON null); null when the key is absent. */
    public static String getString(JSONObject object, String key) {
        return object.has(key) ? object.optString(key) : null;
    }

    /** The object under key parsed into a new copy of proto; null when absent or not an object. */
    public static <T extends ListItem> T getBean(String key, JSONObject object, T proto) throws JSONException {
        // optJSONObject gives null both for a missing key and for a value that is not an object,
        // so both cases return null.
        JSONObject child = object.optJSONObject(key);
        if (child == null) {
            return null;
        }
        T bean = proto.newObject();
        bean.parsFromJson(child);
        return bean;
    }

    /** The array under key, each object parsed into a new copy of proto; null when absent. */
    public static <T extends ListItem> List<T> getList(String key, JSONObject object, T proto) throws JSONException {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects are skipped, so an array of an object, a number and an
            // object yields two items; an empty array yields an empty list, not null.
            JSONObject child = array.optJSONObject(i);
            if (child != null) {
                T bean = proto.newObject();
                bean.parsFromJson(child);
                list.add(bean);
            }
        }
        return list;
    }
}
