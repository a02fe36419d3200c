package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 提货码界面
 */
public interface DeliveryView extends MvpView {

    /**
     * 保存成功，完成提货
     */
    void onDeliverySuccess();

    /**
     * 保存失败，继续等待
     */
    void onDeliveryFailed();
}
