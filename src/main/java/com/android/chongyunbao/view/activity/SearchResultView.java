/*
 * Screen contract for search results: the screen shows a result list and switches it between list
 * and grid layouts. Sort modes are int codes.
 */
package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;

import java.util.List;

/**
 * 搜索结果界面
 */
public interface SearchResultView extends MvpView {

    int SORT_DEFAULT = 0;   //默认排序
    int SORT_PRICE = 1;     //按照商品价格排序

    /**
     * 显示搜索结果
     *
     * @param list 搜索结果列表
     */
    void showSearchResults(List<SearchGoodsEntity> list);

    /**
     * 按当前样式排列结果
     */
    void applyLayoutType();

    /**
     * 列表样式
     */
    void showAsList();

    /**
     * 网格样式
     */
    void showAsGrid();

}
