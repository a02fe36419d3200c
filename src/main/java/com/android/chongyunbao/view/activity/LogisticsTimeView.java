/*
 * Screen contract that receives a list of logistics time records to display, plus a callOnStart
 * hook for setup.
 */
package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.LogisticsTimeEntity;

import java.util.List;

/**
 * 物流信息界面
 */
public interface LogisticsTimeView extends MvpView {

    /**
     * 显示物流信息
     *
     * @param list 物流信息列表
     */
    void showLogisticsTimes(List<LogisticsTimeEntity> list);


    void callOnStart();
}
