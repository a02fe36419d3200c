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
     * 显示商品详情，规格，规格图片
     *
     * @param entity  商品详情
     * @param spec    规格名称
     * @param specImg 规格图片
     */
    void showGoodsInfo(GoodsInfoEntity entity, String spec, String specImg);

    /**
     * 显示商品规格
     *
     * @param list    数据列表
     * @param price   最新价格
     * @param stock   库存
     * @param imgPath 商品主图
     */
    void showSpecs(List<SpecEntity> list, String price, String stock, String imgPath);

    /**
     * 显示提示信息
     *
     * @param msg 提示信息内容
     */
    void showMessage(String msg);

    /**
     * 显示是否收藏商品
     *
     * @param flag true，已收藏
     */
    void showCollected(boolean flag);

    /**
     * Initializes the goods detail screen. It is declared next to the display callbacks for info,
     * specs, messages and the collected state.
     */
    void initView();

}
