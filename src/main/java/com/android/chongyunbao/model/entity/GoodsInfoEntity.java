/*
 * Holds a goods' detail: scalar text fields, an int size, and four lists of images, specs,
 * parameters and intro icons. parsFromJson fills the scalars first, then the image array by hand,
 * then each object list through JsonParser.getList with a blank prototype of its element type.
 * writeToParcel and the Parcel constructor move everything in one fixed order: seven strings, the
 * int, the string list, then three typed lists that depend on the CREATOR fields of SpecEntity,
 * ProductsEntity and IntroEntity. The list fields start empty and are replaced only by non-null
 * results.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods' detail: id, title, logo, price, market price, its images (child), spec attributes
 * (spce_array) and their count (size), parameters, intro icons and whether the user keeps it as a
 * favourite (is_collect "1").
 */
public class GoodsInfoEntity implements ListItem {

    private String id;
    private String title;
    private String logo;
    private String price;
    private String market_price;
    private String is_collect;
    private String share_code;
    /**
     * Set with optInt, so a missing or non-numeric "size" gives 0. A numeric string such as "3"
     * gives 3.
     */
    private int size;
    /**
     * Starts as an empty list so that getChild never returns null when the JSON has no "child"
     * array.
     */
    private List<String> child = new ArrayList<>();
    /**
     * Each of these lists starts empty and is replaced only by a non-null result from
     * JsonParser.getList, so a missing key leaves an empty list rather than null.
     */
    private List<SpecEntity> spce_array = new ArrayList<>();
    private List<ProductsEntity> params = new ArrayList<>();
    private List<IntroEntity> intro = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getIs_collect() {
        return is_collect;
    }

    /** The number of spec attributes a complete choice has. */
    public String getShare_code() {
        return share_code;
    }

    public int getSize() {
        return size;
    }

    /** The goods' image URLs. */
    public List<String> getChild() {
        return child;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes show up in this object and in
     * what writeToParcel later writes.
     */
    public List<SpecEntity> getSpce_array() {
        return spce_array;
    }

    public List<ProductsEntity> getParams() {
        return params;
    }

    public List<IntroEntity> getIntro() {
        return intro;
    }

    @Override
    public GoodsInfoEntity newObject() {
        return new GoodsInfoEntity();
    }

    /**
     * Expects a fresh object, such as one from newObject. The images are appended to child, so
     * calling this twice on the same object keeps the images from the first call.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        id = JsonParser.getString(jr, "id");
        title = JsonParser.getString(jr, "title");
        logo = JsonParser.getString(jr, "logo");
        price = JsonParser.getString(jr, "price");
        market_price = JsonParser.getString(jr, "market_price");
        is_collect = JsonParser.getString(jr, "is_collect");
        share_code = JsonParser.getString(jr, "share_code");
        // Example: {"size":2} and {"size":"2"} both give 2, and a missing key gives 0 with no
        // exception.
        size = jr.optInt("size");
        JSONArray images = jr.optJSONArray("child");
        // optJSONArray returns null when "child" is absent or not an array. The null test in the
        // loop condition then skips the loop and child stays empty.
        for (int i = 0; images != null && i < images.length(); i++) {
            // JSONArray.getString can throw JSONException, which ends parsing here with the lists
            // that follow left at their defaults.
            child.add(images.getString(i));
        }
        // Each blank element passed in gives JsonParser.getList the element type to build. A null
        // result keeps the current empty list.
        List<SpecEntity> specs = JsonParser.getList("spce_array", jr, new SpecEntity());
        if (specs != null) {
            spce_array = specs;
        }
        List<ProductsEntity> products = JsonParser.getList("params", jr, new ProductsEntity());
        if (products != null) {
            params = products;
        }
        List<IntroEntity> intros = JsonParser.getList("intro", jr, new IntroEntity());
        if (intros != null) {
            intro = intros;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: id, title, logo, price, market_price, is_collect, share_code, the int size, child,
     * then spce_array, params and intro. The Parcel constructor must mirror this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeString(this.is_collect);
        dest.writeString(this.share_code);
        // The int sits between the strings and the lists. Moving it on one side only would make
        // every later read misaligned.
        dest.writeInt(this.size);
        dest.writeStringList(this.child);
        dest.writeTypedList(this.spce_array);
        dest.writeTypedList(this.params);
        dest.writeTypedList(this.intro);
    }

    public GoodsInfoEntity() {
    }

    /**
     * Reads fields in writeToParcel's order. The three typed lists are rebuilt through each
     * element class's CREATOR.
     */
    protected GoodsInfoEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.is_collect = in.readString();
        this.share_code = in.readString();
        this.size = in.readInt();
        // Because writeStringList wrote a non-null list, this comes back as a new list with the
        // same URLs in the same order.
        this.child = in.createStringArrayList();
        this.spce_array = in.createTypedArrayList(SpecEntity.CREATOR);
        this.params = in.createTypedArrayList(ProductsEntity.CREATOR);
        this.intro = in.createTypedArrayList(IntroEntity.CREATOR);
    }

    public static final Creator<GoodsInfoEntity> CREATOR = new Creator<GoodsInfoEntity>() {
        @Override
        public GoodsInfoEntity createFromParcel(Parcel source) {
            return new GoodsInfoEntity(source);
        }

        @Override
        public GoodsInfoEntity[] newArray(int size) {
            return new GoodsInfoEntity[size];
        }
    };
}
