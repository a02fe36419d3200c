/*
 * A delivery record: the carrier and tracking number as strings, plus a list of ExpressListEntity
 * steps, filled from JSON and carried as a Parcelable. The steps are parsed by JsonParser.getList
 * from the list key and parcelled with ExpressListEntity.CREATOR, so both types must stay
 * Parcelable together.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * An order's delivery: the carrier, the tracking number and its steps, newest first.
 */
public class ExpressEntity implements ListItem {

    private String company;
    private String number;
    private List<ExpressListEntity> list;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this entity.
     */
    public List<ExpressListEntity> getLsit() {
        return list;
    }

    @Override
    public ExpressEntity newObject() {
        return new ExpressEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setCompany(JsonParser.getString(jr, "company"));
        setNumber(JsonParser.getString(jr, "number"));
        // A fresh ExpressListEntity is passed as the item for the steps, where CityInfoEntity
        // passes itself for its children.
        list = JsonParser.getList("list", jr, new ExpressListEntity());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company);
        dest.writeString(this.number);
        // Writes company, number, then the typed list; the Parcel constructor must read in this
        // same order.
        dest.writeTypedList(this.list);
    }

    public ExpressEntity() {
    }

    protected ExpressEntity(Parcel in) {
        this.company = in.readString();
        this.number = in.readString();
        this.list = in.createTypedArrayList(ExpressListEntity.CREATOR);
    }

    public static final Creator<ExpressEntity> CREATOR = new Creator<ExpressEntity>() {
        @Override
        public ExpressEntity createFromParcel(Parcel source) {
            return new ExpressEntity(source);
        }

        @Override
        public ExpressEntity[] newArray(int size) {
            return new ExpressEntity[size];
        }
    };
}
