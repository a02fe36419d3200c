/*
 * Holds one goods line of an order as seven strings taken straight from JSON keys of the same
 * names, and moves it through a Parcel. Prices and quantity stay as text, so any sum or comparison
 * has to parse them first. parsFromJson fills the fields through the setters, and writeToParcel
 * and the Parcel constructor must keep the same seven-field order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order: goods, its logo and title, the price paid and the list price, quantity and spec.
 */
public class OrderGoodsEntity implements ListItem {

    private String goods_id;
    private String goods_logo;
    private String goods_title;
    private String goods_price;
    private String price_original;
    /**
     * Quantity is kept as text, for example "2"; nothing here parses it to a number.
     */
    private String goods_num;
    private String spec_name;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPrice_original() {
        return price_original;
    }

    public void setPrice_original(String price_original) {
        this.price_original = price_original;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    @Override
    public OrderGoodsEntity newObject() {
        return new OrderGoodsEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Each key is read on its own through JsonParser.getString, so the JSON keys must match
        // these literal names exactly.
        setGoods_id(JsonParser.getString(jr, "goods_id"));
        setGoods_logo(JsonParser.getString(jr, "goods_logo"));
        setGoods_title(JsonParser.getString(jr, "goods_title"));
        setGoods_price(JsonParser.getString(jr, "goods_price"));
        setPrice_original(JsonParser.getString(jr, "price_original"));
        setGoods_num(JsonParser.getString(jr, "goods_num"));
        setSpec_name(JsonParser.getString(jr, "spec_name"));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is goods_id, goods_logo, goods_title, goods_price, price_original,
        // goods_num, spec_name. The Parcel constructor reads in this same order, so a new field
        // must be added at the same place in both.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_logo);
        dest.writeString(this.goods_title);
        dest.writeString(this.goods_price);
        dest.writeString(this.price_original);
        dest.writeString(this.goods_num);
        dest.writeString(this.spec_name);
    }

    public OrderGoodsEntity() {
    }

    protected OrderGoodsEntity(Parcel in) {
        // Reads the strings back in the order writeToParcel wrote them.
        this.goods_id = in.readString();
        this.goods_logo = in.readString();
        this.goods_title = in.readString();
        this.goods_price = in.readString();
        this.price_original = in.readString();
        this.goods_num = in.readString();
        this.spec_name = in.readString();
    }

    public static final Creator<OrderGoodsEntity> CREATOR = new Creator<OrderGoodsEntity>() {
        @Override
        public OrderGoodsEntity createFromParcel(Parcel source) {
            return new OrderGoodsEntity(source);
        }

        @Override
        public OrderGoodsEntity[] newArray(int size) {
            return new OrderGoodsEntity[size];
        }
    };
}
