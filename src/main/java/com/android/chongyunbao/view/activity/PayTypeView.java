package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.PayTypeEntity;
import com.android.chongyunbao.model.network.ApiResponse;

import java.util.List;

/**
 * 支付方式选择界面
 */
public interface PayTypeView extends MvpView {

    /**
     * 显示支付结果
     *
     * @param response  支付类型
     */
    void showPayResult(ApiResponse response);

    /**
     * 显示支付方式列表
     *
     * @param list 列表数据
     */
    void showPayTypes(List<PayTypeEntity> list);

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

}
