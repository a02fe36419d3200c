/*
 * Holds one payment option parsed from the JSON keys id, name and logo, and carries the same three
 * strings through a Parcel in a fixed order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A way to pay: id, name and icon (logo).
 */
public class PayTypeEntity implements ListItem {

    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public PayTypeEntity newObject() {
        return new PayTypeEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Each value is read by key through JsonParser.getString, so the keys must match the
        // JSON's names exactly.
        setId(JsonParser.getString(jr, "id"));
        setName(JsonParser.getString(jr, "name"));
        setLogo(JsonParser.getString(jr, "logo"));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, logo; the Parcel constructor reads in this same order, and swapping
        // two lines would swap those values after a round trip.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
    }

    public PayTypeEntity() {
    }

    protected PayTypeEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
    }

    public static final Creator<PayTypeEntity> CREATOR = new Creator<PayTypeEntity>() {
        @Override
        public PayTypeEntity createFromParcel(Parcel source) {
            return new PayTypeEntity(source);
        }

        @Override
        public PayTypeEntity[] newArray(int size) {
            return new PayTypeEntity[size];
        }
    };
}
