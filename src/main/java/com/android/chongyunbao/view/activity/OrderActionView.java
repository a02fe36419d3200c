package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 登录注册界面
 */
public interface OrderActionView extends MvpView {

    /**
     * 微信账号未绑定用户，去绑定手机号
     *
     * @param openId  微信openid
     * @param name    微信昵称
     * @param iconUrl 微信头像地址
     */
    void onWeChatNotBound(String openId, String name, String iconUrl);

    /**
     * 登录成功
     */
    void onLoggedIn();

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();

    /**
     * 注册成功
     */
    void onRegistered();

    /**
     * 显示数据为空提示
     */
    void showEmpty();

}
