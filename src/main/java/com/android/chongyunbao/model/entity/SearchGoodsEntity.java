/*
 * Holds one goods item parsed from six JSON keys of the same names, and moves it through a Parcel.
 * Price, market price and sales count stay as text, so sorting or comparing them needs parsing
 * first. The parse, the write and the Parcel constructor each walk the fields in the same order.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods item in search results and coupon goods lists.
 */
public class SearchGoodsEntity implements ListItem {

    private String id;
    private String logo;
    private String title;
    private String price;
    /**
     * The sales count is kept as text, not as a number.
     */
    private String sales_num;
    private String market_price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    @Override
    public SearchGoodsEntity newObject() {
        return new SearchGoodsEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Each key is read by its literal name through JsonParser.getString into the setters.
        setId(JsonParser.getString(jr, "id"));
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
        setPrice(JsonParser.getString(jr, "price"));
        setSales_num(JsonParser.getString(jr, "sales_num"));
        setMarket_price(JsonParser.getString(jr, "market_price"));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, logo, title, price, sales_num, market_price. The Parcel
        // constructor must read in the same order, or values land in the wrong fields after a
        // round trip.
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.sales_num);
        dest.writeString(this.market_price);
    }

    public SearchGoodsEntity() {
    }

    protected SearchGoodsEntity(Parcel in) {
        // Reads the six strings in the order writeToParcel wrote them.
        this.id = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.sales_num = in.readString();
        this.market_price = in.readString();
    }

    public static final Creator<SearchGoodsEntity> CREATOR = new Creator<SearchGoodsEntity>() {
        @Override
        public SearchGoodsEntity createFromParcel(Parcel source) {
            return new SearchGoodsEntity(source);
        }

        @Override
        public SearchGoodsEntity[] newArray(int size) {
            return new SearchGoodsEntity[size];
        }
    };
}
