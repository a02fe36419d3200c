/*
 * Models a goods cell with five string fields: id, logo, title, price and sales_num. parsFromJson
 * fills them from JSON keys of the same names. writeToParcel and the Parcel constructor carry them
 * in that same five-step order, and CREATOR lets Android rebuild an instance from a Parcel. Price
 * and sales count stay as text from end to end.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods cell on the home page and in an activity's goods grid.
 */
public class GoodsHomeEntity implements ListItem {

    private String id;
    private String logo;
    private String title;
    private String price;
    /**
     * Kept as the text the JSON gives, like price. Nothing here parses it as a number, so a value
     * such as "1.2k" passes through unchanged.
     */
    private String sales_num;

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

    /**
     * Produces a new empty cell each time, so parsing one element never overwrites another.
     */
    @Override
    public GoodsHomeEntity newObject() {
        return new GoodsHomeEntity();
    }

    /**
     * Uses one JsonParser.getString call per key, in the same order as the parcel layout. A
     * JSONException from any call leaves the earlier fields filled and the later ones null.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setLogo(JsonParser.getString(jr, "logo"));
        setTitle(JsonParser.getString(jr, "title"));
        setPrice(JsonParser.getString(jr, "price"));
        setSales_num(JsonParser.getString(jr, "sales_num"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings in the order id, logo, title, price, sales_num. The Parcel constructor
     * below depends on exactly this order and count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.sales_num);
    }

    public GoodsHomeEntity() {
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them. A string read out of
     * place would land in the wrong field without any error.
     */
    protected GoodsHomeEntity(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.sales_num = in.readString();
    }

    /**
     * Looked up by Android under the name CREATOR. newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<GoodsHomeEntity> CREATOR = new Creator<GoodsHomeEntity>() {
        @Override
        public GoodsHomeEntity createFromParcel(Parcel source) {
            return new GoodsHomeEntity(source);
        }

        @Override
        public GoodsHomeEntity[] newArray(int size) {
            return new GoodsHomeEntity[size];
        }
    };
}
