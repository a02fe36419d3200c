/*
 * A cart line read from JSON and moved between screens as a Parcelable. Fourteen string fields are
 * filled by parsFromJson, one key each, and writeToParcel and the Parcel constructor write and
 * read them back in one fixed order. Numbers such as prices and goods_num stay strings, so a line
 * total needs both parsed first; e.g. goods_num "3" and real_price "12.50" give 37.50. is_choose
 * and is_del have setters so a screen can flip them on the loaded line.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cart line: goods, unit price (real_price is what is charged), quantity, the chosen flag ("1"/"0"), bargain data; is_del is the screen's own delete mark.
 */
public class CartEntity implements ListItem {

    private String cart_id;
    private String goods_id;
    private String title;
    private String logo;
    private String price;
    /**
     * The charged unit price, held apart from price and market_price.
     */
    private String real_price;
    private String market_price;
    /**
     * Quantity as text; callers parse it before any arithmetic.
     */
    private String goods_num;
    private String spec_name;
    /**
     * "1" chosen, "0" not, held as a string rather than a boolean.
     */
    private String is_choose;
    private String is_bargain;
    private String bargain;
    private String activity_name;
    /**
     * Also read from JSON, so parsing a line again replaces any mark the screen set.
     */
    private String is_del;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Unlike the other accessors, the real_price pair drops the underscore; the JSON key is still
     * real_price.
     */
    public String getRealPrice() {
        return real_price;
    }

    public void setRealPrice(String real_price) {
        this.real_price = real_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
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

    public String getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(String is_choose) {
        this.is_choose = is_choose;
    }

    public String getIs_bargain() {
        return is_bargain;
    }

    public void setIs_bargain(String is_bargain) {
        this.is_bargain = is_bargain;
    }

    public String getBargain() {
        return bargain;
    }

    public void setBargain(String bargain) {
        this.bargain = bargain;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    @Override
    public CartEntity newObject() {
        // A fresh, empty line, not a copy of this one.
        return new CartEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Every field is set from jr on each call, so parsing into a used entity replaces all
        // fourteen values.
        setCart_id(JsonParser.getString(jr, "cart_id"));
        setGoods_id(JsonParser.getString(jr, "goods_id"));
        setTitle(JsonParser.getString(jr, "title"));
        setLogo(JsonParser.getString(jr, "logo"));
        setPrice(JsonParser.getString(jr, "price"));
        setRealPrice(JsonParser.getString(jr, "real_price"));
        setMarket_price(JsonParser.getString(jr, "market_price"));
        setGoods_num(JsonParser.getString(jr, "goods_num"));
        setSpec_name(JsonParser.getString(jr, "spec_name"));
        setIs_choose(JsonParser.getString(jr, "is_choose"));
        setIs_bargain(JsonParser.getString(jr, "is_bargain"));
        setBargain(JsonParser.getString(jr, "bargain"));
        setActivity_name(JsonParser.getString(jr, "activity_name"));
        setIs_del(JsonParser.getString(jr, "is_del"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same fourteen-field order as the Parcel constructor. Inserting a field means
        // inserting it at the same place in both, or every later field reads the wrong value.
        dest.writeString(this.cart_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.real_price);
        dest.writeString(this.market_price);
        dest.writeString(this.goods_num);
        dest.writeString(this.spec_name);
        dest.writeString(this.is_choose);
        dest.writeString(this.is_bargain);
        dest.writeString(this.bargain);
        dest.writeString(this.activity_name);
        dest.writeString(this.is_del);
    }

    public CartEntity() {
    }

    protected CartEntity(Parcel in) {
        this.cart_id = in.readString();
        this.goods_id = in.readString();
        this.title = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.real_price = in.readString();
        this.market_price = in.readString();
        this.goods_num = in.readString();
        this.spec_name = in.readString();
        this.is_choose = in.readString();
        this.is_bargain = in.readString();
        this.bargain = in.readString();
        this.activity_name = in.readString();
        this.is_del = in.readString();
    }

    /**
     * Rebuilds lines through the Parcel constructor, so a cart list survives an Intent or Bundle
     * round trip.
     */
    public static final Creator<CartEntity> CREATOR = new Creator<CartEntity>() {
        @Override
        public CartEntity createFromParcel(Parcel source) {
            return new CartEntity(source);
        }

        @Override
        public CartEntity[] newArray(int size) {
            return new CartEntity[size];
        }
    };
}
