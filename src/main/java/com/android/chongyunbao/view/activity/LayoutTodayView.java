package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.LayoutTodayEntity;

/**
 * 户型介绍界面
 */
public interface LayoutTodayView extends MvpView {

    /**
     * 户型简介信息
     *
     * @param entity 户型信息
     */
    void showLayoutToday(LayoutTodayEntity entity);
}
