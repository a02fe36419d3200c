/*
 * Holds one tracking-timeline step with a description and a timestamp string, read from the JSON
 * keys "context" and "time". parsFromJson fills the fields through the setters. writeToParcel and
 * the Parcel constructor move them in the order context, then time, and CREATOR supplies that
 * constructor to Android.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of the tracking timeline: what happened (context) and when (time, yyyy-MM-dd HH:mm:ss).
 */
public class LogisticsTimeEntity implements ListItem {

    private String context;
    /**
     * Stored as received. Nothing here parses or checks the timestamp format, so sorting or
     * display code must handle text that doesn't match it.
     */
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A new instance per call keeps the steps of one timeline separate.
     */
    @Override
    public LogisticsTimeEntity newObject() {
        return new LogisticsTimeEntity();
    }

    /**
     * Assigns context, then time. A JSONException from the second call leaves context set and time
     * null.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setContext(JsonParser.getString(jr, "context"));
        setTime(JsonParser.getString(jr, "time"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads in this same order, context first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
        dest.writeString(this.time);
    }

    public LogisticsTimeEntity() {
    }

    protected LogisticsTimeEntity(Parcel in) {
        this.context = in.readString();
        this.time = in.readString();
    }

    public static final Creator<LogisticsTimeEntity> CREATOR = new Creator<LogisticsTimeEntity>() {
        @Override
        public LogisticsTimeEntity createFromParcel(Parcel source) {
            return new LogisticsTimeEntity(source);
        }

        @Override
        public LogisticsTimeEntity[] newArray(int size) {
            return new LogisticsTimeEntity[size];
        }
    };
}
