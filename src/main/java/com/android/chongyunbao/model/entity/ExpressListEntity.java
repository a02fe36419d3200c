/*
 * Holds one delivery step read from a JSON object with the keys "context" and "time", and carries
 * it between Android components as a Parcelable. parsFromJson fills both fields through the
 * setters. writeToParcel and the Parcel constructor move the same two strings in the same order,
 * context then time, and CREATOR rebuilds an object from that order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of an order's delivery: what happened (context) and when (time, yyyy-MM-dd HH:mm:ss).
 */
public class ExpressListEntity implements ListItem {

    private String context;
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
     * Returns a new empty instance, never this, so each parsed element gets its own object and no
     * state is shared between elements.
     */
    @Override
    public ExpressListEntity newObject() {
        return new ExpressListEntity();
    }

    /**
     * Reads both values through JsonParser.getString. Any JSONException it raises passes on to the
     * caller, and the fields set before it stay set.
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
     * Writes context before time. The Parcel constructor reads them in this order, so swapping
     * lines in one place without the other would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
        dest.writeString(this.time);
    }

    public ExpressListEntity() {
    }

    protected ExpressListEntity(Parcel in) {
        this.context = in.readString();
        this.time = in.readString();
    }

    public static final Creator<ExpressListEntity> CREATOR = new Creator<ExpressListEntity>() {
        @Override
        public ExpressListEntity createFromParcel(Parcel source) {
            return new ExpressListEntity(source);
        }

        @Override
        public ExpressListEntity[] newArray(int size) {
            return new ExpressListEntity[size];
        }
    };
}
