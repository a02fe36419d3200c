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
     * 验证码已发送，开始倒计时
     */
    void onCodeSent();

    /**
     * 验证码正确，去设置新密码
     */
    void onCodeVerified();

}
