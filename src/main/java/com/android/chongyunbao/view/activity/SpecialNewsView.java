package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.SpecialNewsEntity;

import java.util.List;

/**
 * 专题文章列表界面
 */
public interface SpecialNewsView extends MvpView {

    /**
     * 显示专题文章列表
     *
     * @param list       文章列表数据
     * @param isLastPage 是否为最后一页
     */
    void showSpecialNews(List<SpecialNewsEntity> list, boolean isLastPage);

    /**
     * 初始化界面和数据
     */
    void callOnStart();
}
