package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.CartEntity;

import java.util.List;

/**
 * 购物车界面
 */
public interface CartView extends MvpView {

    /**
     * Cart action codes: 0 for delete and 1 for update. showMessage takes its action as a String,
     * so these ints must be converted before they are passed there.
     */
    int ACTION_DELETE = 0; //删除状态
    int ACTION_UPDATE = 1; //更新状态

    /**
     * 更新商品数量
     *
     * @param position 商品位置
     * @param number   更新后的数量
     * @param check    更新后是否选中
     */
    void updateCount(int position, String number, boolean check);

    /**
     * 更新商品选中状态
     *
     * @param position 商品位置
     * @param check    更新后的选中状态
     * @param money    总价
     * @param count    数量
     */
    void updateSelection(int position, boolean check, String money, String count);

    /**
     * 显示失败信息
     *
     * @param action  操作的动作
     * @param message 失败信息
     */
    void showMessage(String action, String message);

    /**
     * 显示购物车数据
     *
     * @param list   商品列表
     * @param money  总价
     * @param number 数量
     */
    void showCartItems(List<CartEntity> list, String money, String number);

    /**
     * 刷新购物车
     *
     * @param position 商品位置
     */
    void onItemChanged(int position);

    /**
     * 删除购物车商品
     *
     * @param position 商品位置
     */
    void onItemRemoved(int position);
}
