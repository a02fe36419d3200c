package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.OrderDetailEntity;

/**
 * 订单列表界面
 */
public interface OrderDetailView extends MvpView {

    /**
     * Order status codes are strings and are compared as text. For example, STATE_SHIPPED is "2",
     * not the int 2.
     */
    String STATE_PAID = "1";        // 待发货
    String STATE_SHIPPED = "2";     // 待收货
    String STATE_RECEIVED = "3";    // 待评价
    String STATE_DONE = "4";        // 已完成
    String STATE_CANCELLED = "5";   // 已取消

    /**
     * Order type codes. TYPE_NONE is "0", the only one outside "1" to "3".
     */
    String TYPE_NORMAL = "1";       // 普通订单
    String TYPE_GROUP = "2";        // 团购订单
    String TYPE_PRESALE = "3";      // 预售订单
    String TYPE_NONE = "0";         // 无活动订单

    /**
     * Payment method codes, also kept as strings.
     */
    String PAY_ONLINE = "1";    // 在线支付
    String PAY_OFFLINE = "2";   // 线下支付
    String PAY_BALANCE = "3";   // 余额支付

    /**
     * 显示订单状态
     *
     * @param position 订单在列表中的位置
     * @param status   订单的新状态
     */
    void showOrderStatus(int position, String status);

    /**
     * 显示订单详情
     *
     * @param entity 订单详情
     */
    void showOrderDetail(OrderDetailEntity entity);

    void initView();

}
