/*
 * Holds one product-like record parsed from a JSON object and carries it between Android
 * components as a Parcelable. parsFromJson copies eight string keys through JsonParser into the
 * fields, and writeToParcel and the Parcel constructor move the same fields in the same fixed
 * order. CREATOR is what Android uses to rebuild instances from a Parcel. newObject hands out
 * blank instances, so code holding one entity can create more to fill from JSON.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialNewsEntity implements ListItem {

    /**
     * Every value is kept as the String JsonParser returns, prices and counts included, so no
     * number parsing or validation happens in this class.
     */
    private String id;
    private String price;
    private String title;
    private String ord;
    private String market_price;
    private String sales_num;
    private String logo;
    private String bargain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBargain() {
        return bargain;
    }

    public void setBargain(String bargain) {
        this.bargain = bargain;
    }

    /**
     * Returns a new empty instance, not a copy, so callers must fill it with parsFromJson
     * afterwards.
     */
    @Override
    public SpecialNewsEntity newObject() {
        return new SpecialNewsEntity();
    }

    /**
     * Overwrites every field in turn. Whatever JsonParser.getString yields for a missing key is
     * stored as is, and a JSONException it throws stops the copy partway.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setPrice(JsonParser.getString(jr, "price"));
        setTitle(JsonParser.getString(jr, "title"));
        setOrd(JsonParser.getString(jr, "ord"));
        setMarket_price(JsonParser.getString(jr, "market_price"));
        setSales_num(JsonParser.getString(jr, "sales_num"));
        setLogo(JsonParser.getString(jr, "logo"));
        setBargain(JsonParser.getString(jr, "bargain"));
    }

    /**
     * Zero means the parcel holds no file descriptors, since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Adding or
     * reordering a field in only one place shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.price);
        dest.writeString(this.title);
        dest.writeString(this.ord);
        dest.writeString(this.market_price);
        dest.writeString(this.sales_num);
        dest.writeString(this.logo);
        dest.writeString(this.bargain);
    }

    /**
     * Needed alongside the Parcel constructor so newObject and plain callers can build an empty
     * entity.
     */
    public SpecialNewsEntity() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them.
     */
    protected SpecialNewsEntity(Parcel in) {
        this.id = in.readString();
        this.price = in.readString();
        this.title = in.readString();
        this.ord = in.readString();
        this.market_price = in.readString();
        this.sales_num = in.readString();
        this.logo = in.readString();
        this.bargain = in.readString();
    }

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public
     * static final.
     */
    public static final Creator<SpecialNewsEntity> CREATOR = new Creator<SpecialNewsEntity>() {
        @Override
        public SpecialNewsEntity createFromParcel(Parcel source) {
            return new SpecialNewsEntity(source);
        }

        @Override
        public SpecialNewsEntity[] newArray(int size) {
            return new SpecialNewsEntity[size];
        }
    };
}
