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
     * 验证码已发送，开始倒计时
     */
    void onCodeSent();

    /**
     * 绑定成功，已登录
     */
    void onLoggedIn();

}
