package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;

import java.util.List;

/**
 * 搜索商品界面
 */
public interface SearchGoodsView extends MvpView {

    /**
     * Search type codes: 1 searches a newly entered keyword and 2 searches a hot keyword. Keep the
     * two values distinct.
     */
    int TYPE_NEW = 1; //搜索新关键字
    int TYPE_HOT = 2; //搜索热门关键字

    /**
     * 显示搜索的商品列表
     *
     * @param list       搜索的商品列表
     * @param isLastPage 是否为最后一页
     * @param allPage    总页数
     */
    void showSearchGoods(List<SearchGoodsEntity> list, boolean isLastPage, String allPage);

    /**
     * 初始化界面
     */
    void initView();


    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError();

    void onRetry();

}
