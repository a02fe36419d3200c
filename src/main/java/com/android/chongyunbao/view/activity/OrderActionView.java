package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 订单列表界面的按钮界面
 */
public interface OrderActionView extends MvpView {

    /**
     * 显示提交退货，退款申请的结果
     *
     * @param action  操作动作
     * @param orderSn 订单编号
     * @param message 提示信息
     */
    void showOrderResult(String action, String orderSn, String message);

    /**
     * 初始化界面
     */
    void initView();

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();

    /**
     * 显示加载失败提示
     */
    void showError();

    /**
     * 显示数据为空提示
     */
    void showEmpty();

}
