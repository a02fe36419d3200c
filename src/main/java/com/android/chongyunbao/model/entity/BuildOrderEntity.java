/*
 * Holds the data for confirming an order: the cart goods, the delivery address, the coupon list,
 * postage and the goods total, parsed from JSON and carried as a Parcelable. The coupon list is
 * read from the "ticket_list" key rather than a key matching its field name. Postage passes
 * through a setter that turns the literal text "null" into "0".
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildOrderEntity implements ListItem {

    private List<CartEntity> goods_list;        // 商品列表

    private LocationEntity addr_info;           // 地址

    private List<ActivityEntity> activity_list; // 优惠券列表

    private String postage;

    private String goods_total;                 // 商品总数量

    public List<CartEntity> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CartEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public LocationEntity getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(LocationEntity addr_info) {
        this.addr_info = addr_info;
    }

    public List<ActivityEntity> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityEntity> activity_list) {
        this.activity_list = activity_list;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        // TextUtils.equals compares null safely, so an actual null postage stays null, while the
        // four-character string "null" becomes "0"; "12.00" passes unchanged.
        if (TextUtils.equals("null", postage)) {
            postage = "0";
        }
        this.postage = postage;
    }

    public String getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }

    @Override
    public BuildOrderEntity newObject() {
        return new BuildOrderEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        setGoods_list(JsonParser.getList("goods_list", object, new CartEntity()));
        setAddr_info(JsonParser.getBean("addr_info", object, new LocationEntity()));
        setActivity_list(JsonParser.getList("ticket_list", object, new ActivityEntity()));
        setPostage(JsonParser.getString(object, "postage"));
        setGoods_total(JsonParser.getString(object, "goods_total"));
    }

    public BuildOrderEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists are written with writeTypedList and read with createTypedArrayList using each
        // element's CREATOR; the five values must stay in the same order on both sides.
        dest.writeTypedList(this.goods_list);
        dest.writeParcelable(this.addr_info, flags);
        dest.writeTypedList(this.activity_list);
        dest.writeString(this.postage);
        dest.writeString(this.goods_total);
    }

    /**
     * A list written as null comes back as null, and a non-null list comes back as a new ArrayList
     * rather than the object that was written.
     */
    protected BuildOrderEntity(Parcel in) {
        this.goods_list = in.createTypedArrayList(CartEntity.CREATOR);
        this.addr_info = in.readParcelable(LocationEntity.class.getClassLoader());
        this.activity_list = in.createTypedArrayList(ActivityEntity.CREATOR);
        this.postage = in.readString();
        this.goods_total = in.readString();
    }

    public static final Parcelable.Creator<BuildOrderEntity> CREATOR = new Parcelable.Creator<BuildOrderEntity>() {
        @Override
        public BuildOrderEntity createFromParcel(Parcel source) {
            return new BuildOrderEntity(source);
        }

        @Override
        public BuildOrderEntity[] newArray(int size) {
            return new BuildOrderEntity[size];
        }
    };
}
