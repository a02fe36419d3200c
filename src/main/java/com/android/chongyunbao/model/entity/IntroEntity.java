/*
 * Carries one intro icon's logo and title, read from the JSON keys "logo" and "title". It is the
 * element type that GoodsInfoEntity passes to JsonParser.getList for its intro list and rebuilds
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor agree on the order logo,
 * then title.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One intro icon of a goods (IntroAdapter): icon (logo) and title.
 */
public class IntroEntity implements ListItem {

    private String logo;
    private String title;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public IntroEntity newObject() {
        return new IntroEntity();
    }

    /**
     * Two getString calls, logo first. A JSONException on either one reaches the caller.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * logo is written before title. The Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeString(this.title);
    }

    public IntroEntity() {
    }

    protected IntroEntity(Parcel in) {
        this.logo = in.readString();
        this.title = in.readString();
    }

    /**
     * GoodsInfoEntity's Parcel constructor passes this CREATOR to createTypedArrayList, so it must
     * stay public and static.
     */
    public static final Creator<IntroEntity> CREATOR = new Creator<IntroEntity>() {
        @Override
        public IntroEntity createFromParcel(Parcel source) {
            return new IntroEntity(source);
        }

        @Override
        public IntroEntity[] newArray(int size) {
            return new IntroEntity[size];
        }
    };
}
