/*
 * Image entries for banners and adverts, filled from the JSON keys logo, type, content, title and
 * desc and passed between screens as a Parcelable. type and content are both plain strings, so a
 * tap handler must read type before it can tell what kind of id content holds. Every field is a
 * string, and none is checked or defaulted here.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner or advert image; type says where a tap leads ("0" goods, "1" special list, "2"
 * search list) and content holds that target's id.
 */
public class BannerEntity implements ListItem {

    private String logo;
    private String type;
    private String content;
    private String title;
    private String desc;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    @Override
    public BannerEntity newObject() {
        return new BannerEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setLogo(JsonParser.getString(jr, "logo"));
        setType(JsonParser.getString(jr, "type"));
        setContent(JsonParser.getString(jr, "content"));
        setTitle(JsonParser.getString(jr, "title"));
        setDesc(JsonParser.getString(jr, "desc"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings in the same order as the Parcel constructor reads them; changing one side
        // alone shifts every field after it.
        dest.writeString(this.logo);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    public BannerEntity() {
    }

    protected BannerEntity(Parcel in) {
        this.logo = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    /**
     * Rebuilds a banner through the Parcel constructor and sizes arrays for typed lists.
     */
    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
