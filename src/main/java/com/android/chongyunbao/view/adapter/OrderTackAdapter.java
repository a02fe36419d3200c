/*
 * Handles tab "2": both cancelling and receiving take an order out of this tab, so each simply
 * removes the entry at the given index.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;

import com.android.chongyunbao.presenter.OrderListPresenter;

/**
 * Orders to receive (tab "2"): a cancelled or received order leaves the list.
 */
public class OrderTackAdapter extends OrderListAdapter {

    public OrderTackAdapter(Context context, OrderListPresenter presenter) {
        super(context, presenter);
        orderType = "2";
    }

    /**
     * The order at index was cancelled.
     */
    public void onOrderCancelled(int index) {
        removeOrder(index);
    }

    /**
     * The order at index was received: it moves on to the finished orders.
     */
    public void onOrderReceived(int index) {
        // Same removal as cancelling; the finished order is not added anywhere by this class.
        removeOrder(index);
    }
}
