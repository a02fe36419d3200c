package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 有状态的界面
 */
public interface StateView extends MvpView {

    /**
     * 初始化界面
     */
    void initView();

    /**
     * 显示加载动画
     */
    void showLoading();

}
