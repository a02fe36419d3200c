/*
 * Holds one node of a two-level category tree that is filled from JSON and passed between Android
 * components as a Parcelable. parsFromJson reads the id and title first. It then reads the nested
 * cate_list of further NaTypeEntity nodes and the child list of GoodsCartsEntity items.
 * writeToParcel and the Parcel constructor carry the same four fields in the same order, so a
 * parcelled tree comes back whole.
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
 * The category tree: the answer holds the categories in cate_list, and each category holds its
 * id, title and its kinds (child) shown as the grid beside it.
 */
public class NaTypeEntity implements ListItem {

    private String id;                      // 分类ID

    private String title;                   // 分类名称

    private List<NaTypeEntity> cate_list;   // 分类列表

    private List<GoodsCartsEntity> child;   // 分类下的品类

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NaTypeEntity> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<NaTypeEntity> cate_list) {
        this.cate_list = cate_list;
    }

    public List<GoodsCartsEntity> getChild() {
        return child;
    }

    public void setChild(List<GoodsCartsEntity> child) {
        this.child = child;
    }

    @Override
    public NaTypeEntity newObject() {
        return new NaTypeEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        setId(JsonParser.getString(object, "id"));
        setTitle(JsonParser.getString(object, "title"));
        // cate_list is parsed with NaTypeEntity items, so a node holds nested nodes of its own
        // type.
        setCate_list(JsonParser.getList("cate_list", object, new NaTypeEntity()));
        setChild(JsonParser.getList("child", object, new GoodsCartsEntity()));
    }

    public NaTypeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, cate_list, child must match the reads in the Parcel
        // constructor; a mismatch shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.cate_list);
        dest.writeTypedList(this.child);
    }

    protected NaTypeEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // A null list written by writeTypedList is read back as null, not as an empty list.
        this.cate_list = in.createTypedArrayList(NaTypeEntity.CREATOR);
        this.child = in.createTypedArrayList(GoodsCartsEntity.CREATOR);
    }

    public static final Parcelable.Creator<NaTypeEntity> CREATOR = new Parcelable.Creator<NaTypeEntity>() {
        @Override
        public NaTypeEntity createFromParcel(Parcel source) {
            return new NaTypeEntity(source);
        }

        @Override
        public NaTypeEntity[] newArray(int size) {
            return new NaTypeEntity[size];
        }
    };
}
