/*
 * Writes each event id with its attribute map to LogUtil.i; the context argument is not used.
 */
package com.android.chongyunbao.common;

import android.content.Context;

import com.android.chongyunbao.util.LogUtil;

import java.util.Map;

/**
 * The analytics call: records an event with its attributes in the log.
 */
public class EventTracker {

    public static void trackEvent(Context context, String eventId, Map<String, String> attributes) {
        LogUtil.i("event " + eventId + " " + attributes);
    }
}
