/*
 * Carries the id and title of one ticker line. parsFromJson fills it from JSON, and writeToParcel
 * and the Parcel constructor move it through a Parcel, handling the two strings in the same order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of the home page's news ticker.
 */
public class NewsBanner implements ListItem {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public NewsBanner newObject() {
        return new NewsBanner();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setTitle(JsonParser.getString(jr, "title"));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id then title; the Parcel constructor reads them back in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    public NewsBanner() {
    }

    protected NewsBanner(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    public static final Creator<NewsBanner> CREATOR = new Creator<NewsBanner>() {
        @Override
        public NewsBanner createFromParcel(Parcel source) {
            return new NewsBanner(source);
        }

        @Override
        public NewsBanner[] newArray(int size) {
            return new NewsBanner[size];
        }
    };
}
