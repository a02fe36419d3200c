/*
 * Carries one coupon as five strings that parsFromJson fills from JSON and that travel between
 * components as a Parcelable. Every field stays a string exactly as JsonParser.getString returns
 * it, so the amounts and times must be parsed before any arithmetic or date formatting. newObject
 * supplies an empty instance for list parsing, and the parcel constructor reads the strings back
 * in the order writeToParcel writes them: id, discount, exceed, start_time, end_time.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon: discount off an order over exceed, valid from start_time to end_time (unix seconds).
 */
public class TicketEntity implements ListItem {

    private String id;
    private String discount;
    private String exceed;
    /**
     * Compare the two times as numbers, not as text: as strings "999" sorts after "1000".
     */
    private String start_time;
    private String end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getExceed() {
        return exceed;
    }

    public void setExceed(String exceed) {
        this.exceed = exceed;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public TicketEntity newObject() {
        return new TicketEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setDiscount(JsonParser.getString(jr, "discount"));
        setExceed(JsonParser.getString(jr, "exceed"));
        setStart_time(JsonParser.getString(jr, "start_time"));
        setEnd_time(JsonParser.getString(jr, "end_time"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.discount);
        dest.writeString(this.exceed);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
    }

    public TicketEntity() {
    }

    /**
     * Moving any read here, or any write in writeToParcel, shifts every later field; with discount
     * and id swapped, the coupon's id would come back holding the discount.
     */
    protected TicketEntity(Parcel in) {
        this.id = in.readString();
        this.discount = in.readString();
        this.exceed = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
    }

    public static final Creator<TicketEntity> CREATOR = new Creator<TicketEntity>() {
        @Override
        public TicketEntity createFromParcel(Parcel source) {
            return new TicketEntity(source);
        }

        @Override
        public TicketEntity[] newArray(int size) {
            return new TicketEntity[size];
        }
    };
}
