/*
 * Wraps one parsed JSON answer and gives typed access to it. It exposes the status code and
 * message, single values, string arrays, and entity lists or objects built from a prototype by
 * JsonParser. Paging checks compare the page fields.
 */
package com.android.chongyunbao.model.network;

import com.android.chongyunbao.util.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer: one flat JSON object with "code" ("200" success, "199" a warning, anything
 * else a failure), "message", and the payload keys beside them. Paged answers carry
 * "current_page" and "all_page".
 */
public class ApiResponse {

    /**
     * Compared as text, so only "200" is success; "199" and a missing code both count as not
     * successful.
     */
    private static final String SUCCESS = "200";

    private final JSONObject json;

    public ApiResponse(String body) {
        // A body that is not a JSON object fails right away, so every instance holds a parsed
        // object and the lookups below never see a null json.
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + body, e);
        }
    }

    public boolean isSuccess() {
        return SUCCESS.equals(getCode());
    }

    public String getCode() {
        // A missing code yields "", so getCode never returns null and callers can call equals on
        // it directly.
        return json.optString("code", "");
    }

    public String getMessage() {
        return json.optString("message", "");
    }

    /** The top-level value of key as text; null when absent. */
    public String getString(String key) {
        return JsonParser.getString(json, key);
    }

    /** The top-level value of key as text; "" when absent. */
    public String optString(String key) {
        return json.optString(key, "");
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array value stops the loop at once, so the result is an empty list,
        // never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The array under key, each object parsed into a new copy of proto; null when absent. */
    public <T extends ListItem> List<T> getList(String key, T proto) {
        // A JSONException from JsonParser is reported as null, the same as an absent key, so
        // callers must check for null.
        try {
            return JsonParser.getList(key, json, proto);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The object under key parsed into a new copy of proto; null when absent or not an object. */
    public <T extends ListItem> T getObject(String key, T proto) {
        try {
            return JsonParser.getBean(key, json, proto);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Whether a page follows this one. */
    public boolean hasMore() {
        // With current_page "2" and all_page "5" this gives 2 < 5, true. With "5" and "5", or both
        // keys absent (0 < 0), it gives false.
        int current = parseInt(getString("current_page"));
        int all = parseInt(getString("all_page"));
        return current < all;
    }

    /** Whether this is the last page. */
    public boolean isLastPage() {
        return !hasMore();
    }

    private static int parseInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so absent and malformed values both become 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
