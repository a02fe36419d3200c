/*
 * Holds one order parsed from JSON, including its goods lines, and moves it through a Parcel. It
 * also turns its own timestamps into display steps. ownSteps builds text-and-time pairs from the
 * send, pay and add times, and newLogisticsList and newLogisticsTimeList wrap the same pairs in
 * two different step types. parsFromJson, writeToParcel and the Parcel constructor must handle the
 * nine fields in one order.
 */
package com.android.chongyunbao.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.network.ListItem;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An order: number, status ("1" unpaid, "2" paid, "3" shipped, "4" finished, "5" cancelled),
 * carriage and total, its times (unix seconds; pay and send empty until they happen) and goods.
 */
public class OrderListEntity implements ListItem {

    private String id;
    private String order_no;
    /**
     * Kept as the raw status code string; nothing in this class maps it to text.
     */
    private String status;
    private String cost_carry;
    private String total_order;
    /**
     * ownSteps skips any of these three times that is null or empty.
     */
    private String add_time;
    private String pay_time;
    private String send_time;
    private List<OrderGoodsEntity> goods_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCost_carry() {
        return cost_carry;
    }

    public void setCost_carry(String cost_carry) {
        this.cost_carry = cost_carry;
    }

    public String getTotal_order() {
        return total_order;
    }

    public void setTotal_order(String total_order) {
        this.total_order = total_order;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public List<OrderGoodsEntity> getGoods_list() {
        return goods_list;
    }

    /**
     * The order's own steps (sent, paid, placed), newest first, as the detail's delivery steps.
     */
    public List<ExpressListEntity> newLogisticsList(Context context) {
        // Each pair from ownSteps becomes one ExpressListEntity, keeping the newest-first order;
        // with no times set the list is empty.
        List<ExpressListEntity> list = new ArrayList<>();
        for (String[] step : ownSteps(context)) {
            ExpressListEntity entity = new ExpressListEntity();
            entity.setContext(step[0]);
            entity.setTime(step[1]);
            list.add(entity);
        }
        return list;
    }

    /**
     * The order's own steps (sent, paid, placed), newest first, as tracking timeline steps.
     */
    public List<LogisticsTimeEntity> newLogisticsTimeList(Context context) {
        // Takes the same pairs as newLogisticsList but wraps them as LogisticsTimeEntity; the two
        // methods differ only in the item type.
        List<LogisticsTimeEntity> list = new ArrayList<>();
        for (String[] step : ownSteps(context)) {
            LogisticsTimeEntity entity = new LogisticsTimeEntity();
            entity.setContext(step[0]);
            entity.setTime(step[1]);
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns one pair per known time, with the step text first and the formatted time second. The
     * pairs run in the order sent, paid, placed, so the newest step leads.
     */
    private List<String[]> ownSteps(Context context) {
        List<String[]> steps = new ArrayList<>();
        // times and texts are matched by index, so both arrays must keep the same length and
        // order.
        String[] times = {send_time, pay_time, add_time};
        int[] texts = {R.string.order_step_sent, R.string.order_step_paid, R.string.order_step_placed};
        for (int i = 0; i < times.length; i++) {
            // TextUtils.isEmpty is true for null and "", so a missing time drops its step. For
            // example, an order with add_time and pay_time but no send_time gives two pairs, the
            // paid step and then the placed step. An order with only add_time gives just the
            // placed step.
            if (!TextUtils.isEmpty(times[i])) {
                // The time string is handed to CommonUtils.formatSecondsToDateTime as read; it is
                // not parsed here.
                steps.add(new String[]{context.getString(texts[i]), CommonUtils.formatSecondsToDateTime(times[i])});
            }
        }
        return steps;
    }

    @Override
    public OrderListEntity newObject() {
        return new OrderListEntity();
    }

    @Override
    public void parsFromJson(JSONObject jr) throws JSONException {
        setId(JsonParser.getString(jr, "id"));
        setOrder_no(JsonParser.getString(jr, "order_no"));
        setStatus(JsonParser.getString(jr, "status"));
        setCost_carry(JsonParser.getString(jr, "cost_carry"));
        setTotal_order(JsonParser.getString(jr, "total_order"));
        setAdd_time(JsonParser.getString(jr, "add_time"));
        setPay_time(JsonParser.getString(jr, "pay_time"));
        setSend_time(JsonParser.getString(jr, "send_time"));
        // goods_list is assigned directly because the class has no setter for it.
        goods_list = JsonParser.getList("goods_list", jr, new OrderGoodsEntity());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, order_no, status, cost_carry, total_order, add_time, pay_time,
        // send_time, goods_list; the Parcel constructor reads back in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.order_no);
        dest.writeString(this.status);
        dest.writeString(this.cost_carry);
        dest.writeString(this.total_order);
        dest.writeString(this.add_time);
        dest.writeString(this.pay_time);
        dest.writeString(this.send_time);
        dest.writeTypedList(this.goods_list);
    }

    public OrderListEntity() {
    }

    protected OrderListEntity(Parcel in) {
        this.id = in.readString();
        this.order_no = in.readString();
        this.status = in.readString();
        this.cost_carry = in.readString();
        this.total_order = in.readString();
        this.add_time = in.readString();
        this.pay_time = in.readString();
        this.send_time = in.readString();
        // Reads back as null if the list was null when written.
        this.goods_list = in.createTypedArrayList(OrderGoodsEntity.CREATOR);
    }

    public static final Creator<OrderListEntity> CREATOR = new Creator<OrderListEntity>() {
        @Override
        public OrderListEntity createFromParcel(Parcel source) {
            return new OrderListEntity(source);
        }

        @Override
        public OrderListEntity[] newArray(int size) {
            return new OrderListEntity[size];
        }
    };
}
