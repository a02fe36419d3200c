/*
 * A node of the province, city and district tree, built recursively from JSON and from a Parcel.
 * parsFromJson reads the node and hands itself to JsonParser.getList for the child array. The
 * Parcel constructor reads children with this class's own CREATOR, so a whole tree moves as one
 * object.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of the city list: a province, city or district, with its id, name and the regions
 * under it (child).
 */
public class CityInfoEntity implements ListItem {

    private String id;
    private String name;
    private List<CityInfoEntity> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The regions under this one; empty for a district. */
    public List<CityInfoEntity> getChild() {
        return child;
    }

    @Override
    public CityInfoEntity newObject() {
        return new CityInfoEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        id = JsonParser.getString(jr, "id");
        name = JsonParser.getString(jr, "name");
        child = JsonParser.getList("child", jr, this);
        // A null child list becomes empty, so getChild never returns null after parsing and a
        // district simply has no entries.
        if (child == null) {
            child = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes each child through its own writeToParcel, recursing down the tree;
        // the constructor below reads it back with createTypedArrayList(CREATOR).
        dest.writeTypedList(this.child);
    }

    public CityInfoEntity() {
    }

    protected CityInfoEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.child = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CityInfoEntity> CREATOR = new Creator<CityInfoEntity>() {
        @Override
        public CityInfoEntity createFromParcel(Parcel source) {
            return new CityInfoEntity(source);
        }

        @Override
        public CityInfoEntity[] newArray(int size) {
            return new CityInfoEntity[size];
        }
    };
}
