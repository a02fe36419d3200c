package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.CashEntity;

/**
 * 提现界面
 */
public interface CashView extends MvpView {

    /**
     * 显示提现信息
     *
     * @param entity 提现信息
     */
    void showCash(CashEntity entity);
}
