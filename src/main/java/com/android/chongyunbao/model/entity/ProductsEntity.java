/*
 * Holds one name and value pair parsed from the JSON keys of the same names, and moves it through
 * a Parcel.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parameter of a goods (GoodsInfoDialog): its name and value.
 */
public class ProductsEntity implements ListItem {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public ProductsEntity newObject() {
        return new ProductsEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Both fields are read by key through JsonParser.getString into the setters.
        setName(JsonParser.getString(jr, "name"));
        setValue(JsonParser.getString(jr, "value"));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name then value; the Parcel constructor reads them back in this order, so the
        // two must change together.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public ProductsEntity() {
    }

    protected ProductsEntity(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<ProductsEntity> CREATOR = new Creator<ProductsEntity>() {
        @Override
        public ProductsEntity createFromParcel(Parcel source) {
            return new ProductsEntity(source);
        }

        @Override
        public ProductsEntity[] newArray(int size) {
            return new ProductsEntity[size];
        }
    };
}
