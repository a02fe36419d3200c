/*
 * Is a ListItem with no state. parsFromJson ignores its JSON, writeToParcel writes nothing, and
 * the Parcel constructor reads nothing, so every instance, parsed or unparcelled, is an empty
 * object. CREATOR still has to exist for the Parcelable contract.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery record of an order (BuildOrderAdapter keeps a list of them and reads nothing).
 */
public class LogisticsInfoEntity implements ListItem {

    @Override
    public LogisticsInfoEntity newObject() {
        return new LogisticsInfoEntity();
    }

    /**
     * Reads no keys, so any JSON object, even an empty one, gives the same blank instance.
     */
    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no data. This only stays consistent while the Parcel constructor also reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public LogisticsInfoEntity() {
    }

    /**
     * Reads nothing, matching writeToParcel. A field added to either method must be added to the
     * other in the same position.
     */
    protected LogisticsInfoEntity(Parcel in) {
    }

    public static final Creator<LogisticsInfoEntity> CREATOR = new Creator<LogisticsInfoEntity>() {
        @Override
        public LogisticsInfoEntity createFromParcel(Parcel source) {
            return new LogisticsInfoEntity(source);
        }

        @Override
        public LogisticsInfoEntity[] newArray(int size) {
            return new LogisticsInfoEntity[size];
        }
    };
}
