/*
 * A coupon filled from JSON by parsFromJson and passed between screens as a Parcelable through
 * CREATOR. Only id, title, discount and exceed come from JSON; isChoose, differences and use are
 * set elsewhere. All amounts are strings, so any comparison of the goods total with exceed must
 * parse them first. newNoneEntity supplies the entry for choosing no coupon.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon of the order: id, title, the discount and the threshold (exceed) the goods total must reach. isChoose, use and differences are the picker's own state.
 */
public class ActivityEntity implements ListItem {

    private String id;
    private String title;
    private String discount;
    private String exceed;
    private String isChoose;
    private String differences;
    /**
     * Not written by writeToParcel, so a copy read back through CREATOR has use false.
     */
    private boolean use;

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

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public String getDifferences() {
        return differences;
    }

    public void setDifferences(String differences) {
        this.differences = differences;
    }

    /** true when the goods total is below the threshold, so the coupon cannot be used. */
    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    /** The "no coupon" choice: no id, nothing off, no threshold. */
    public ActivityEntity newNoneEntity() {
        ActivityEntity none = new ActivityEntity();
        none.setId("");
        none.setTitle("不使用优惠券");
        none.setDiscount("0");
        none.setExceed("0");
        return none;
    }

    @Override
    public ActivityEntity newObject() {
        return new ActivityEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setTitle(JsonParser.getString(jr, "title"));
        setDiscount(JsonParser.getString(jr, "discount"));
        setExceed(JsonParser.getString(jr, "exceed"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings in the order the Parcel constructor reads them; a new field must go
        // in at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.discount);
        dest.writeString(this.exceed);
        dest.writeString(this.isChoose);
        dest.writeString(this.differences);
    }

    public ActivityEntity() {
    }

    protected ActivityEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.discount = in.readString();
        this.exceed = in.readString();
        this.isChoose = in.readString();
        this.differences = in.readString();
    }

    public static final Creator<ActivityEntity> CREATOR = new Creator<ActivityEntity>() {
        @Override
        public ActivityEntity createFromParcel(Parcel source) {
            return new ActivityEntity(source);
        }

        @Override
        public ActivityEntity[] newArray(int size) {
            return new ActivityEntity[size];
        }
    };
}
