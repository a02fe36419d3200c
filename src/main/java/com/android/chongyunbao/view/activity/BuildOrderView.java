package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.BuildOrderEntity;

/**
 * 订单生成界面
 */
public interface BuildOrderView extends MvpView {

    /**
     * 显示订单生成结果
     *
     * @param entity 订单信息
     */
    void showBuildOrder(BuildOrderEntity entity);

    /**
     * 显示支付结果
     *
     * @param amount  订单金额
     * @param orderSn 订单编号
     * @param orderId 订单号
     */
    void showOrderInfo(String amount, String orderSn, String orderId);

    /**
     * 显示所选优惠
     *
     * @param couponDiscount 所选优惠的金额
     * @param cancelable     as passed to BuildOrderPresenter.applyDiscount
     */
    void showDiscount(String couponDiscount, boolean cancelable);

    /**
     * Initializes the order screen.
     */
    void initView();

    /**
     * Shows the loading animation. This interface declares no matching hide call.
     */
    void showLoading();

}
