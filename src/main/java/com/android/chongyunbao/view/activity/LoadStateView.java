package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/***
 * 只有一个界面，有网络加载状态和状态切换
 */
public interface LoadStateView extends MvpView {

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
