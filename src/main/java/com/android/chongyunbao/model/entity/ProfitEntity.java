/*
 * Holds one profit record as six strings taken from JSON keys of the same names, and moves it
 * through a Parcel. The money stays as text and add_time as a string of seconds, so any sum or
 * date display must convert them first. parsFromJson fills the fields through the setters, and
 * writeToParcel and the Parcel constructor keep one shared field order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One profit record: who it came from, its order, the amount and when (unix seconds).
 */
public class ProfitEntity implements ListItem {

    private String id;
    private String name;
    private String avatar;
    private String order_no;
    /**
     * The amount is kept as received, not parsed to a number.
     */
    private String money;
    private String add_time;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public ProfitEntity newObject() {
        return new ProfitEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Each field is read by its own key, so a renamed key in the JSON needs only its matching
        // line here changed.
        setId(JsonParser.getString(jr, "id"));
        setName(JsonParser.getString(jr, "name"));
        setAvatar(JsonParser.getString(jr, "avatar"));
        setOrder_no(JsonParser.getString(jr, "order_no"));
        setMoney(JsonParser.getString(jr, "money"));
        setAdd_time(JsonParser.getString(jr, "add_time"));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, avatar, order_no, money, add_time. The Parcel constructor
        // reads in this same order, so any added field must go at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.order_no);
        dest.writeString(this.money);
        dest.writeString(this.add_time);
    }

    public ProfitEntity() {
    }

    protected ProfitEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.order_no = in.readString();
        this.money = in.readString();
        this.add_time = in.readString();
    }

    public static final Creator<ProfitEntity> CREATOR = new Creator<ProfitEntity>() {
        @Override
        public ProfitEntity createFromParcel(Parcel source) {
            return new ProfitEntity(source);
        }

        @Override
        public ProfitEntity[] newArray(int size) {
            return new ProfitEntity[size];
        }
    };
}
