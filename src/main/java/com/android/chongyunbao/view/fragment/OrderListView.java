package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.OrderListEntity;

import java.util.List;

public interface OrderListView extends MvpView {
    /**
     * Status codes are held as strings "1" to "3". onRequestStart and onRequestEnd below are redeclared from
     * MvpView.
     */
    String STATUS_ONE = "1";
    String STATUS_TWO = "2";
    String STATUS_THREE = "3";

    void onOrderCancelled(int position);

    void showOrders(List<OrderListEntity> orders, boolean loadFinished);

    void onOrderDeleted(int position);

    void onOrderReceived(int position);

    @Override
    void onRequestStart();

    @Override
    void onRequestEnd();
}
