/*
 * Represents a course entry with five string fields: id, logo, title, desc and type. parsFromJson
 * copies the matching JSON keys into them through the setters. The object crosses component
 * boundaries as a Parcelable, with writeToParcel and the Parcel constructor sharing the order id,
 * logo, title, desc, type. CREATOR is the hook Android uses to call that constructor.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A course on the Find tab; type "1" opens an activity's goods list.
 */
public class HomeCourseEntity implements ListItem {

    private String id;
    private String logo;
    private String title;
    private String desc;
    /**
     * Kept as text. Callers compare it against strings, so "1" and 1 must both arrive as the
     * string "1" for such a comparison to match.
     */
    private String type;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns a new instance so each course parsed from a list is independent.
     */
    @Override
    public HomeCourseEntity newObject() {
        return new HomeCourseEntity();
    }

    /**
     * Copies the five keys in parcel order through JsonParser.getString. A JSONException partway
     * through leaves only the earlier fields set.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
        setDesc(JsonParser.getString(jr, "desc"));
        setType(JsonParser.getString(jr, "type"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed sequence. The Parcel constructor reads the same sequence,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.type);
    }

    public HomeCourseEntity() {
    }

    /**
     * Reading out of step with writeToParcel would, for example, put desc into title with no error
     * raised.
     */
    protected HomeCourseEntity(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.type = in.readString();
    }

    /**
     * Required by Parcelable under exactly this name. newArray returns an array of nulls.
     */
    public static final Creator<HomeCourseEntity> CREATOR = new Creator<HomeCourseEntity>() {
        @Override
        public HomeCourseEntity createFromParcel(Parcel source) {
            return new HomeCourseEntity(source);
        }

        @Override
        public HomeCourseEntity[] newArray(int size) {
            return new HomeCourseEntity[size];
        }
    };
}
