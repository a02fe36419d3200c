/*
 * Holds the logged-in user's id, phone and grade, read from a JSON answer by parsFromJson and
 * passed between components as a Parcelable. newObject gives the empty instance a list parser
 * needs, and the parcel constructor reads the three strings in the order writeToParcel writes
 * them.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: id, phone and grade, as the login answers carry them.
 */
public class UserEntity implements ListItem {

    private String id;
    private String phone;
    private String grade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public UserEntity newObject() {
        return new UserEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Only these three keys are kept; any other field of the answer is not stored on this
        // object.
        setId(JsonParser.getString(jr, "id"));
        setPhone(JsonParser.getString(jr, "phone"));
        setGrade(JsonParser.getString(jr, "grade"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.grade);
    }

    public UserEntity() {
    }

    /**
     * The reads must follow the write order in writeToParcel: id, phone, grade.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.phone = in.readString();
        this.grade = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
