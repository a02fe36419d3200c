package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 购物数量选择界面
 */
public interface QuantityView extends MvpView {

    /**
     * 更新数量数量UI显示状态
     *
     * @param value 购物数量
     */
    void onQuantityChanged(int value);

    /**
     * 初始化界面
     */
    void initView();
}
