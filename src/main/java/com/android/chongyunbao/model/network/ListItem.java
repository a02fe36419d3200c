/*
 * Contract for list elements that are Parcelable and built from JSON: newObject gives a blank
 * instance, and parsFromJson fills it.
 */
package com.android.chongyunbao.model.network;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表元素接口。如果元素支持Parcelable需要再实现<br>
 * Parcelable.writeToParcel方法<br>
 * static final Parcelable.Creator CREATOR
 */
public interface ListItem extends Parcelable {

    <T extends ListItem> T newObject();

    void parsFromJson(JSONObject jr) throws JSONException;
}
