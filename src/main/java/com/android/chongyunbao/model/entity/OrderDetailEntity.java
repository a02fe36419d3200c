/*
 * Groups the four parts of an order's detail response, each parsed from its own JSON key.
 * order_info, addr_info and express are single nested objects read through getBean, and goods_list
 * is a list read through getList. The same four parts travel through a Parcel in one fixed order,
 * with the nested objects stored as Parcelables and the goods as a typed list.
 */
package com.android.chongyunbao.model.entity;

import android.os.Parcel;

import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * An order's detail: the order, its goods, the delivery address and, once sent, its delivery.
 */
public class OrderDetailEntity implements ListItem {

    /**
     * The nested OrderListEntity carries a goods_list of its own, separate from the goods_list
     * field here.
     */
    private OrderListEntity order_info;
    private List<OrderGoodsEntity> goods_list;
    private LocationEntity addr_info;
    private ExpressEntity express;

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public List<OrderGoodsEntity> getGoods_list() {
        return goods_list;
    }

    public LocationEntity getAddr_info() {
        return addr_info;
    }

    public ExpressEntity getExpress() {
        return express;
    }

    @Override
    public OrderDetailEntity newObject() {
        return new OrderDetailEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        order_info = JsonParser.getBean("order_info", jr, new OrderListEntity());
        goods_list = JsonParser.getList("goods_list", jr, new OrderGoodsEntity());
        addr_info = JsonParser.getBean("addr_info", jr, new LocationEntity());
        express = JsonParser.getBean("express", jr, new ExpressEntity());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is order_info, goods_list, addr_info, express, and the Parcel
        // constructor must read in the same order. writeParcelable also records the class name, so
        // readParcelable needs the matching class loader.
        dest.writeParcelable(this.order_info, flags);
        dest.writeTypedList(this.goods_list);
        dest.writeParcelable(this.addr_info, flags);
        dest.writeParcelable(this.express, flags);
    }

    public OrderDetailEntity() {
    }

    protected OrderDetailEntity(Parcel in) {
        // Each nested part comes back null if it was null when written.
        this.order_info = in.readParcelable(OrderListEntity.class.getClassLoader());
        this.goods_list = in.createTypedArrayList(OrderGoodsEntity.CREATOR);
        this.addr_info = in.readParcelable(LocationEntity.class.getClassLoader());
        this.express = in.readParcelable(ExpressEntity.class.getClassLoader());
    }

    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };
}
