/*
 * The agent's money summary: cash, income and team, each read as a string from the JSON key of the
 * same name and carried between screens as a Parcelable. Values stay strings, so any sum or
 * comparison must parse them.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's withdrawable cash with the income and team totals.
 */
public class CashEntity implements ListItem {

    private String cash;
    private String income;
    private String team;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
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
    public CashEntity newObject() {
        return new CashEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        // Sets all three fields on each call, replacing earlier values.
        setCash(JsonParser.getString(jr, "cash"));
        setIncome(JsonParser.getString(jr, "income"));
        setTeam(JsonParser.getString(jr, "team"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in the order the Parcel constructor reads them; both sides must change
        // together.
        dest.writeString(this.cash);
        dest.writeString(this.income);
        dest.writeString(this.team);
    }

    public CashEntity() {
    }

    protected CashEntity(Parcel in) {
        this.cash = in.readString();
        this.income = in.readString();
        this.team = in.readString();
    }

    /**
     * Rebuilds the summary through the Parcel constructor.
     */
    public static final Creator<CashEntity> CREATOR = new Creator<CashEntity>() {
        @Override
        public CashEntity createFromParcel(Parcel source) {
            return new CashEntity(source);
        }

        @Override
        public CashEntity[] newArray(int size) {
            return new CashEntity[size];
        }
    };
}
