/*
 * Holds the user's profile text: avatar, name, sex, grade, cart count and openid. parsFromJson
 * copies each from the JSON key of the same name through its setter. writeToParcel and the Parcel
 * constructor carry all six in that same order so the profile can be passed in an Intent or
 * Bundle. CREATOR exposes the constructor to Android. Every value, including the cart count, stays
 * as a string.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's profile on the Mine tab; an empty openid means WeChat is not bound.
 */
public class MineEntity implements ListItem {

    private String avatar;
    private String name;
    private String sex;
    private String grade;
    /**
     * Kept as text. A badge or counter that needs a number must parse it and deal with text that
     * isn't numeric.
     */
    private String cart_num;
    /**
     * Stored as received from the "openid" key. Callers decide what an empty value means, and no
     * check is made here.
     */
    private String openid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Returns a new blank profile instead of reusing this one.
     */
    @Override
    public MineEntity newObject() {
        return new MineEntity();
    }

    /**
     * Six getString calls in parcel order. A JSONException stops the calls after it and leaves
     * those fields null.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setAvatar(JsonParser.getString(jr, "avatar"));
        setName(JsonParser.getString(jr, "name"));
        setSex(JsonParser.getString(jr, "sex"));
        setGrade(JsonParser.getString(jr, "grade"));
        setCart_num(JsonParser.getString(jr, "cart_num"));
        setOpenid(JsonParser.getString(jr, "openid"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes avatar, name, sex, grade, cart_num, openid. The Parcel constructor must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.grade);
        dest.writeString(this.cart_num);
        dest.writeString(this.openid);
    }

    public MineEntity() {
    }

    /**
     * Each read takes the next string, so its position, not its name, decides which field gets
     * which value.
     */
    protected MineEntity(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.grade = in.readString();
        this.cart_num = in.readString();
        this.openid = in.readString();
    }

    /**
     * Android uses this static field, found by name, to recreate MineEntity objects from a Parcel.
     */
    public static final Creator<MineEntity> CREATOR = new Creator<MineEntity>() {
        @Override
        public MineEntity createFromParcel(Parcel source) {
            return new MineEntity(source);
        }

        @Override
        public MineEntity[] newArray(int size) {
            return new MineEntity[size];
        }
    };
}
