/*
 * Holds one decoded page of an activity: parsFromJson fills the header and the goods list from the
 * JSON keys of the same names through JsonParser, and the Parcelable methods carry both between
 * Android components. newObject returns a fresh empty instance, so a generic list parser can make
 * one item per JSON element and then call parsFromJson on it. The parcel constructor must read the
 * header first and the goods list second, the same order writeToParcel writes them.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of an activity: its header (special_info) and a page of its goods (goods_list).
 */
public class SpecialListEntity implements ListItem {

    private SpecialEntity special_info;         // 专题信息

    private List<GoodsHomeEntity> goods_list;   // 专题商品

    public SpecialEntity getSpecial_info() {
        return special_info;
    }

    public void setSpecial_info(SpecialEntity special_info) {
        this.special_info = special_info;
    }

    public List<GoodsHomeEntity> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsHomeEntity> goods_list) {
        this.goods_list = goods_list;
    }

    @Override
    public SpecialListEntity newObject() {
        return new SpecialListEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        // Each call replaces both fields with what JsonParser returns, so parsing into a reused
        // instance drops its earlier header and goods.
        setSpecial_info(JsonParser.getBean("special_info", object, new SpecialEntity()));
        setGoods_list(JsonParser.getList("goods_list", object, new GoodsHomeEntity()));
    }

    public SpecialListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel, and the read side
        // rebuilds the list through GoodsHomeEntity.CREATOR, so GoodsHomeEntity must stay
        // Parcelable.
        dest.writeParcelable(this.special_info, flags);
        dest.writeTypedList(this.goods_list);
    }

    protected SpecialListEntity(Parcel in) {
        // The class loader of SpecialEntity lets readParcelable find that class's CREATOR.
        this.special_info = in.readParcelable(SpecialEntity.class.getClassLoader());
        this.goods_list = in.createTypedArrayList(GoodsHomeEntity.CREATOR);
    }

    public static final Parcelable.Creator<SpecialListEntity> CREATOR = new Parcelable.Creator<SpecialListEntity>() {
        @Override
        public SpecialListEntity createFromParcel(Parcel source) {
            return new SpecialListEntity(source);
        }

        @Override
        public SpecialListEntity[] newArray(int size) {
            return new SpecialListEntity[size];
        }
    };
}
