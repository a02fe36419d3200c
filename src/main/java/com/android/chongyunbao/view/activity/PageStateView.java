package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 有页面状态的界面
 */
public interface PageStateView extends MvpView {

    /**
     * 初始化界面和数据
     */
    void callOnStart();

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();

}
