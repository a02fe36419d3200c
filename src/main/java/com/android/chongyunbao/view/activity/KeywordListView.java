package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

import java.util.List;

/**
 * 关键字列表界面
 */
public interface KeywordListView extends MvpView {

    /**
     * 显示关键字列表
     *
     * @param list 关键字列表数据
     */
    void showKeywords(List<String> list);

}
