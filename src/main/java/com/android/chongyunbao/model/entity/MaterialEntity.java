/*
 * Holds a material's id, logo, title and description as strings. parsFromJson fills them from JSON
 * keys of the same names. The object is passed between components as a Parcelable: writeToParcel
 * writes the four strings in the order id, logo, title, description, and the Parcel constructor
 * reads them back in that order. CREATOR is the static entry point Android uses to do this.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A material (news article) on the Find tab.
 */
public class MaterialEntity implements ListItem {

    private String id;
    private String logo;
    private String title;
    /**
     * Filled from the key "description". No length limit or trimming is applied.
     */
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a fresh empty material, so each parsed entry is separate.
     */
    @Override
    public MaterialEntity newObject() {
        return new MaterialEntity();
    }

    /**
     * Four getString calls in field order. A JSONException from any of them propagates and leaves
     * the later fields unset.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
        setDescription(JsonParser.getString(jr, "description"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings. Their order must match the reads in the protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    public MaterialEntity() {
    }

    /**
     * Mirrors writeToParcel. Swapping two reads here would swap, for example, title and
     * description without any error.
     */
    protected MaterialEntity(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.description = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so that Android can unparcel the class.
     */
    public static final Creator<MaterialEntity> CREATOR = new Creator<MaterialEntity>() {
        @Override
        public MaterialEntity createFromParcel(Parcel source) {
            return new MaterialEntity(source);
        }

        @Override
        public MaterialEntity[] newArray(int size) {
            return new MaterialEntity[size];
        }
    };
}
