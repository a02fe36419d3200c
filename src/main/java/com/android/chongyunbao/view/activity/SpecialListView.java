package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.SpecialListEntity;

/**
 * 专题列表界面
 */
public interface SpecialListView extends MvpView {

    /**
     * 显示专题列表
     *
     * @param entity 专题列表信息
     */
    void showSpecialList(SpecialListEntity entity);

    /**
     * 初始化界面和数据
     */
    void callOnStart();

}
