/*
 * Groups earnings figures as TodayEntity objects: one for today, one for the running total and a
 * list under "month". All three are parsed from JSON keys of the same names, and the object is
 * carried as a Parcelable.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutTodayEntity implements ListItem {

    private TodayEntity today;

    private TodayEntity all;

    /**
     * Unlike today and all, this is a list; it is parsed with getList and parcelled with
     * writeTypedList.
     */
    private List<TodayEntity> month;

    public TodayEntity getToday() {
        return today;
    }

    public void setToday(TodayEntity today) {
        this.today = today;
    }

    public TodayEntity getAll() {
        return all;
    }

    public void setAll(TodayEntity all) {
        this.all = all;
    }

    public List<TodayEntity> getMonth() {
        return month;
    }

    public void setMonth(List<TodayEntity> month) {
        this.month = month;
    }

    @Override
    public LayoutTodayEntity newObject() {
        return new LayoutTodayEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        setToday(JsonParser.getBean("today", object, new TodayEntity()));
        setAll(JsonParser.getBean("all", object, new TodayEntity()));
        setMonth(JsonParser.getList("month", object, new TodayEntity()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.today, flags);
        dest.writeParcelable(this.all, flags);
        dest.writeTypedList(this.month);
    }

    public LayoutTodayEntity() {
    }

    /**
     * The two single objects are read with TodayEntity's class loader. The list comes back through
     * TodayEntity.CREATOR as a new ArrayList, or null if a null list was written.
     */
    protected LayoutTodayEntity(Parcel in) {
        this.today = in.readParcelable(TodayEntity.class.getClassLoader());
        this.all = in.readParcelable(TodayEntity.class.getClassLoader());
        this.month = in.createTypedArrayList(TodayEntity.CREATOR);
    }

    public static final Parcelable.Creator<LayoutTodayEntity> CREATOR = new Parcelable.Creator<LayoutTodayEntity>() {
        @Override
        public LayoutTodayEntity createFromParcel(Parcel source) {
            return new LayoutTodayEntity(source);
        }

        @Override
        public LayoutTodayEntity[] newArray(int size) {
            return new LayoutTodayEntity[size];
        }
    };
}
