/*
 * Holds one period's profit line, name, income and team, read from JSON and passed between
 * components as a Parcelable. parsFromJson sets each field from its key, newObject gives the blank
 * instance a list parser needs, and the parcel constructor reads the three strings in the same
 * order writeToParcel writes them.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profit totals for one period (today, all time or a month named "yyyy-MM"): shop income and
 * team profit.
 */
public class TodayEntity implements ListItem {

    private String name;
    /**
     * income and team are separate string amounts; a sum of the two needs both parsed to numbers
     * first.
     */
    private String income;
    private String team;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    @Override
    public TodayEntity newObject() {
        return new TodayEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setName(JsonParser.getString(jr, "name"));
        setIncome(JsonParser.getString(jr, "income"));
        setTeam(JsonParser.getString(jr, "team"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.income);
        dest.writeString(this.team);
    }

    public TodayEntity() {
    }

    /**
     * Parcel cannot tell these strings apart, so swapping two reads here would silently swap the
     * values rather than fail.
     */
    protected TodayEntity(Parcel in) {
        this.name = in.readString();
        this.income = in.readString();
        this.team = in.readString();
    }

    public static final Creator<TodayEntity> CREATOR = new Creator<TodayEntity>() {
        @Override
        public TodayEntity createFromParcel(Parcel source) {
            return new TodayEntity(source);
        }

        @Override
        public TodayEntity[] newArray(int size) {
            return new TodayEntity[size];
        }
    };
}
