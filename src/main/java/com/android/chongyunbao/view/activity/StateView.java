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
     * 密码已重置，重新登录
     */
    void onPasswordReset();

}
