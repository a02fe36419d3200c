/*
 * Stores a saved address as twelve string fields: id, receiver, phone, address line, display
 * region, three id/name pairs for province, city and country, and a default flag. parsFromJson
 * copies each from the JSON key of the same name through its setter. writeToParcel and the Parcel
 * constructor list all twelve fields in the same sequence, and CREATOR lets Android rebuild the
 * object from that sequence. No field is checked, trimmed or derived from another.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved address: receiver, phone, region ids and names, the address line, the region text shown (city) and the default flag ("1"/"0").
 */
public class LocationEntity implements ListItem {

    private String id;
    private String contact_name;
    private String contact_phone;
    private String address;
    /**
     * Set on its own from the "city" key. Nothing here builds it from province_name, city_name and
     * country_name or keeps it in step with them.
     */
    private String city;
    /**
     * The region ids are kept as strings alongside their names. This class pairs each id with its
     * name only by field naming and checks neither.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String country_id;
    private String country_name;
    /**
     * Compared as text by callers. Any value other than the expected flag strings is stored as it
     * comes.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    /**
     * Changing city here leaves the id and name fields as they were, so a caller who edits the
     * region has to update them too.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Returns a new blank address on each call, so parsed addresses never share fields.
     */
    @Override
    public LocationEntity newObject() {
        return new LocationEntity();
    }

    /**
     * Reads the twelve keys in the same order as the parcel layout. A JSONException part way
     * through leaves the fields after it null.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setContact_name(JsonParser.getString(jr, "contact_name"));
        setContact_phone(JsonParser.getString(jr, "contact_phone"));
        setAddress(JsonParser.getString(jr, "address"));
        setCity(JsonParser.getString(jr, "city"));
        setProvince_id(JsonParser.getString(jr, "province_id"));
        setProvince_name(JsonParser.getString(jr, "province_name"));
        setCity_id(JsonParser.getString(jr, "city_id"));
        setCity_name(JsonParser.getString(jr, "city_name"));
        setCountry_id(JsonParser.getString(jr, "country_id"));
        setCountry_name(JsonParser.getString(jr, "country_name"));
        setIs_default(JsonParser.getString(jr, "is_default"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: id, contact_name, contact_phone, address, city, province_id, province_name, city_id,
     * city_name, country_id, country_name, is_default. Every field added here must be added at the
     * same spot in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contact_name);
        dest.writeString(this.contact_phone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.province_id);
        dest.writeString(this.province_name);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.country_id);
        dest.writeString(this.country_name);
        dest.writeString(this.is_default);
    }

    public LocationEntity() {
    }

    /**
     * Reads the twelve strings in writeToParcel's order. One read out of place would shift every
     * later field, for example putting the phone into address.
     */
    protected LocationEntity(Parcel in) {
        this.id = in.readString();
        this.contact_name = in.readString();
        this.contact_phone = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.province_id = in.readString();
        this.province_name = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
        this.country_id = in.readString();
        this.country_name = in.readString();
        this.is_default = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling. newArray allocates an array of nulls.
     */
    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel source) {
            return new LocationEntity(source);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
}
