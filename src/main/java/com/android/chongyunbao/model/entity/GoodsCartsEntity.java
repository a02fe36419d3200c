/*
 * Describes a goods kind with an id, a logo and a title, filled from the JSON keys "id", "logo"
 * and "title" by parsFromJson. The same three strings travel through a Parcel in the fixed order
 * id, logo, title. writeToParcel produces that order, the protected constructor consumes it, and
 * CREATOR connects the constructor to Android's Parcelable loading.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods kind (sub-category) in the category grid; its id is the category to search.
 */
public class GoodsCartsEntity implements ListItem {

    private String id;
    private String logo;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /**
     * Hands back a new blank object rather than this, so callers that build one object per JSON
     * element never share fields.
     */
    @Override
    public GoodsCartsEntity newObject() {
        return new GoodsCartsEntity();
    }

    /**
     * Copies each key straight into its field through the setters. No value is checked or
     * converted, and a JSONException from JsonParser.getString stops parsing partway through.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, logo, title must match the reads in the Parcel constructor exactly. A field
     * added here must be read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.title);
    }

    public GoodsCartsEntity() {
    }

    protected GoodsCartsEntity(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so the
     * field's name and its static modifier must stay as they are.
     */
    public static final Creator<GoodsCartsEntity> CREATOR = new Creator<GoodsCartsEntity>() {
        @Override
        public GoodsCartsEntity createFromParcel(Parcel source) {
            return new GoodsCartsEntity(source);
        }

        @Override
        public GoodsCartsEntity[] newArray(int size) {
            return new GoodsCartsEntity[size];
        }
    };
}
