/*
 * One eagerly created instance reads and writes strings in a private SharedPreferences file named
 * cache. put and putString are the same write, and getString and getValue the same read.
 * removeUser clears id, phone and grade together, and getUid and getToken both read id.
 */
package com.android.chongyunbao.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value cache on SharedPreferences: the logged-in user (id, phone, grade) and the
 * screens' settings. Absent values read as "".
 */
public class CacheManager {

    private static final String PREFS = "cache";
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public String getValue(Context context, String key) {
        return getString(context, key);
    }

    /** Logs out: forgets the user cached at login (id, phone, grade). */
    public void removeUser(Context context) {
        prefs(context).edit().remove("id").remove("phone").remove("grade").apply();
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public String getUid(Context context) {
        return getString(context, "id");
    }

    /** The session of the logged-in user is its id. */
    public String getToken(Context context) {
        return getUid(context);
    }
}
