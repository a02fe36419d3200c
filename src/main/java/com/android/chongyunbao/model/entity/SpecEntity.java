/*
 * Uses one type for both levels of a goods spec tree: an attribute whose child list holds its
 * values, and a value whose child list is empty. parsFromJson fills id and name and reads the
 * nested child list with the same type. The Parcel form writes the same three fields in the same
 * order.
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
 * A spec attribute of a goods (e.g. flavour) with its values in child, or one such value.
 */
public class SpecEntity implements ListItem {

    private String id;
    private String name;
    private List<SpecEntity> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The values of an attribute; empty for a value. */
    public List<SpecEntity> getChild() {
        return child;
    }

    @Override
    public SpecEntity newObject() {
        return new SpecEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        id = JsonParser.getString(jr, "id");
        name = JsonParser.getString(jr, "name");
        // The current object is passed as the element template for child, so the values are parsed
        // as SpecEntity too.
        child = JsonParser.getList("child", jr, this);
        // A null list is replaced with an empty one, so getChild never returns null after parsing.
        // An entity built with the no-argument constructor and never parsed still has a null
        // child.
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
        dest.writeTypedList(this.child);
    }

    public SpecEntity() {
    }

    protected SpecEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Reads child with this class's own CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.child = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<SpecEntity> CREATOR = new Creator<SpecEntity>() {
        @Override
        public SpecEntity createFromParcel(Parcel source) {
            return new SpecEntity(source);
        }

        @Override
        public SpecEntity[] newArray(int size) {
            return new SpecEntity[size];
        }
    };
}
