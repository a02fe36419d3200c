package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.CartEntity;

import java.util.List;

/**
 * 购物车界面
 */
public interface CartView extends MvpView {

    /**
     * Cart action codes: 0 for delete and 1 for update.
     */
    int ACTION_DELETE = 0; //删除状态
    int ACTION_UPDATE = 1; //更新状态

    /**
     * 更新商品数量
     *
     * @param position 商品位置
     * @param goodsNum 更新后的数量
     * @param isAdd    true，数量加一；false，数量减一
     */
    void updateCount(int position, String goodsNum, boolean isAdd);

    /**
     * 更新商品选中状态
     *
     * @param position  商品位置
     * @param wasChosen 更新前的选中状态
     * @param total     总价
     * @param discount  优惠
     */
    void updateSelection(int position, boolean wasChosen, String total, String discount);

    /**
     * 显示总价
     *
     * @param total    总价
     * @param discount 优惠
     */
    void showTotal(String total, String discount);

    /**
     * 显示购物车数据
     *
     * @param list     商品列表
     * @param total    总价
     * @param discount 优惠
     */
    void showCartItems(List<CartEntity> list, String total, String discount);

    /**
     * 切换编辑模式
     *
     * @param editMode 0，结算；1，删除
     */
    void setEditMode(int editMode);

    /**
     * 删除购物车商品
     *
     * @param position 商品位置
     */
    void onItemRemoved(int position);
}
