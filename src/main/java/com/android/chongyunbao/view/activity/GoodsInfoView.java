package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.model.entity.SpecEntity;

import java.util.List;

/**
 * 商品详细界面
 */
public interface GoodsInfoView extends MvpView {

    /**
     * 显示商品详情，购物车数量，详情页
     *
     * @param entity  商品详情
     * @param cartNum 购物车数量
     * @param url     详情页地址
     */
    void showGoodsInfo(GoodsInfoEntity entity, String cartNum, String url);

    /**
     * 显示商品规格
     *
     * @param list    数据列表
     * @param price   最新价格
     * @param stock   库存
     * @param specId  规格ID
     */
    void showSpecs(List<SpecEntity> list, String price, String stock, String specId);

    /**
     * 商品已加入购物车
     *
     * @param cartNum 购物车的新数量
     */
    void onAddedToCart(String cartNum);

    /**
     * 显示是否收藏商品
     *
     * @param flag true，已收藏
     */
    void showCollected(boolean flag);

    /**
     * The favourite was toggled on the server.
     */
    void onCollectToggled();

}
