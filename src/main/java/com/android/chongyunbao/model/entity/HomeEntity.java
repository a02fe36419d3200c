/*
 * Holds the home screen's content groups, parsed from a single JSON object and carried as a
 * Parcelable. The groups are banner images, hot and recommended goods, special-price items, ad
 * slots, notices and one recommended banner. parsFromJson fills each list from its own key; the
 * notice list comes from "home_new_list" rather than a key matching the field. The parcel layout
 * orders the fields differently from the parser and the declarations, so writeToParcel and the
 * Parcel constructor must be kept in step with each other, not with the field list.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeEntity implements ListItem {

    private List<BannerEntity> ad_list;             // 首页滚动图

    private List<GoodsHomeEntity> hot_goods;        // 热卖商品

    private List<GoodsHomeEntity> recommend_goods;  // 为你推荐

    private List<SpecialEntity> special_list;       // 专享价格

    private List<BannerEntity> advert;              // 广告位

    private List<NewsBanner> new_list;              // 公告

    /**
     * The only single object among the groups; it is parsed from the "recommend" key with getBean,
     * while every other group uses getList.
     */
    private BannerEntity recommend;

    public List<BannerEntity> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<BannerEntity> ad_list) {
        this.ad_list = ad_list;
    }

    public List<GoodsHomeEntity> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<GoodsHomeEntity> hot_goods) {
        this.hot_goods = hot_goods;
    }

    public List<SpecialEntity> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<SpecialEntity> special_list) {
        this.special_list = special_list;
    }

    public List<BannerEntity> getAdvert() {
        return advert;
    }

    public void setAdvert(List<BannerEntity> advert) {
        this.advert = advert;
    }

    public List<NewsBanner> getNew_list() {
        return new_list;
    }

    public void setNew_list(List<NewsBanner> new_list) {
        this.new_list = new_list;
    }

    public BannerEntity getRecommend() {
        return recommend;
    }

    public void setRecommend(BannerEntity recommend) {
        this.recommend = recommend;
    }

    public List<GoodsHomeEntity> getRecommend_goods() {
        return recommend_goods;
    }

    public void setRecommend_goods(List<GoodsHomeEntity> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }

    @Override
    public HomeEntity newObject() {
        return new HomeEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) throws JSONException {
        // The two banner lists both use BannerEntity and the two goods lists both use
        // GoodsHomeEntity, so each pair parses the same element type from two different keys.
        setAd_list(JsonParser.getList("ad_list", object, new BannerEntity()));
        setHot_goods(JsonParser.getList("hot_goods", object, new GoodsHomeEntity()));
        setRecommend_goods(JsonParser.getList("recommend_goods", object, new GoodsHomeEntity()));
        setSpecial_list(JsonParser.getList("special_list", object, new SpecialEntity()));
        setAdvert(JsonParser.getList("advert", object, new BannerEntity()));
        setNew_list(JsonParser.getList("home_new_list", object, new NewsBanner()));
        setRecommend(JsonParser.getBean("recommend", object, new BannerEntity()));
    }

    public HomeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recommend_goods is written last, after recommend, even though it is declared and parsed
        // third; the constructor reads it last to match.
        dest.writeTypedList(this.ad_list);
        dest.writeTypedList(this.hot_goods);
        dest.writeTypedList(this.special_list);
        dest.writeTypedList(this.advert);
        dest.writeTypedList(this.new_list);
        dest.writeParcelable(this.recommend, flags);
        dest.writeTypedList(this.recommend_goods);
    }

    /**
     * Each list comes back through its element type's CREATOR; for example, ad_list and advert
     * both use BannerEntity.CREATOR and read two separate BannerEntity lists in turn.
     */
    protected HomeEntity(Parcel in) {
        this.ad_list = in.createTypedArrayList(BannerEntity.CREATOR);
        this.hot_goods = in.createTypedArrayList(GoodsHomeEntity.CREATOR);
        this.special_list = in.createTypedArrayList(SpecialEntity.CREATOR);
        this.advert = in.createTypedArrayList(BannerEntity.CREATOR);
        this.new_list = in.createTypedArrayList(NewsBanner.CREATOR);
        this.recommend = in.readParcelable(BannerEntity.class.getClassLoader());
        this.recommend_goods = in.createTypedArrayList(GoodsHomeEntity.CREATOR);
    }

    /**
     * Recreates instances from parcels through the protected constructor and sizes arrays for
     * typed-array unparceling.
     */
    public static final Parcelable.Creator<HomeEntity> CREATOR = new Parcelable.Creator<HomeEntity>() {
        @Override
        public HomeEntity createFromParcel(Parcel source) {
            return new HomeEntity(source);
        }

        @Override
        public HomeEntity[] newArray(int size) {
            return new HomeEntity[size];
        }
    };
}
