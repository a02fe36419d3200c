/*
 * Holds one member's profile and earnings figures. parsFromJson fills it from a JSON object, and
 * it travels between Android components as a Parcelable. Parsing copies each string field by key,
 * builds the two TodayEntity earnings objects, then derives the index letter from the parsed name,
 * so that letter is only right once the name has been set. The Parcel constructor reads fields in
 * the exact order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor. The display flag is never read from JSON; it is set only through setShow and the
 * parcel.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;
import com.android.chongyunbao.util.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentManagerEntity implements ListItem {

    private String id;              // 会员ID

    private String avatar;          // 会员头像

    private String name;            // 会员名字

    private String grade;           // 会员等级

    private String manager;         // 客户经理

    private String minivan;         // 销售小金牌

    /**
     * Holds a single upper-case letter A to Z or "#", which parsPinYin derives instead of reading
     * from JSON; the parcel carries it, so rebuilt copies keep it without recomputing.
     */
    private String pinyin;          // 名字拼音

    private String income;          // 创粉收益

    private String team;            // 团队收益

    private String is_true;         // 是否认证

    protected TodayEntity today;   // 今日收益

    protected TodayEntity all;     // 总收益

    private String code;            // 推荐码

    private String url;             // 分享地址

    /**
     * Defaults to false and parsFromJson leaves it untouched, so a freshly parsed entity reports
     * false until setShow(true) is called.
     */
    private boolean isShow;         // 是否展示金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMinivan() {
        return minivan;
    }

    public void setMinivan(String minivan) {
        this.minivan = minivan;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public String getIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    @Override
    public AgentManagerEntity newObject() {
        return new AgentManagerEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        setId(JsonParser.getString(object, "id"));
        setAvatar(JsonParser.getString(object, "avatar"));
        setName(JsonParser.getString(object, "name"));
        setGrade(JsonParser.getString(object, "grade"));
        setManager(JsonParser.getString(object, "manager"));
        setMinivan(JsonParser.getString(object, "minivan"));
        setIncome(JsonParser.getString(object, "income"));
        setTeam(JsonParser.getString(object, "team"));
        setIs_true(JsonParser.getString(object, "is_true"));
        setCode(JsonParser.getString(object, "code"));
        setUrl(JsonParser.getString(object, "url"));
        setToday(JsonParser.getBean("today", object, new TodayEntity()));
        setAll(JsonParser.getBean("all", object, new TodayEntity()));
        parsPinYin();
    }

    /**
     * 解析A-Z字母
     */
    private void parsPinYin() {
        // The index letter is the first pinyin character, upper-cased: pinyin "wang" gives "W". An
        // empty name has no first character and gives an empty sign.
        String pinyin = PinyinHelper.getInstance().toPinyin(getName());
        String sign = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
        // Only a single Latin capital passes this test; a pinyin that starts with a digit or
        // symbol, or an empty sign, falls through to "#", so parsing only ever stores A to Z or
        // "#".
        if (sign.matches("[A-Z]")) {
            setPinyin(sign.toUpperCase());
        } else {
            setPinyin("#");
        }
    }

    public AgentManagerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.grade);
        dest.writeString(this.manager);
        dest.writeString(this.minivan);
        dest.writeString(this.pinyin);
        dest.writeString(this.income);
        dest.writeString(this.team);
        dest.writeString(this.is_true);
        dest.writeString(this.code);
        dest.writeString(this.url);
        dest.writeParcelable(this.today, flags);
        dest.writeParcelable(this.all, flags);
        // The boolean travels as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; the nested earnings objects are
     * read with TodayEntity's class loader so they come back as that type.
     */
    protected AgentManagerEntity(Parcel in) {
        this.id = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.grade = in.readString();
        this.manager = in.readString();
        this.minivan = in.readString();
        this.pinyin = in.readString();
        this.income = in.readString();
        this.team = in.readString();
        this.is_true = in.readString();
        this.code = in.readString();
        this.url = in.readString();
        this.today = in.readParcelable(TodayEntity.class.getClassLoader());
        this.all = in.readParcelable(TodayEntity.class.getClassLoader());
        this.isShow = in.readByte() != 0;
    }

    /**
     * Lets the Android framework recreate instances and typed arrays from a parcel, delegating to
     * the protected constructor.
     */
    public static final Parcelable.Creator<AgentManagerEntity> CREATOR = new Parcelable.Creator<AgentManagerEntity>() {
        @Override
        public AgentManagerEntity createFromParcel(Parcel source) {
            return new AgentManagerEntity(source);
        }

        @Override
        public AgentManagerEntity[] newArray(int size) {
            return new AgentManagerEntity[size];
        }
    };
}
