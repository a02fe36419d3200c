/*
 * Keeps the whole order history in tab "0": after an action the order's entry is either restated
 * in place or removed, through the inherited getOrder and removeOrder.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;

import com.android.chongyunbao.presenter.OrderListPresenter;

/**
 * All orders (tab "0"): a cancelled or received order stays in the list under its new state, a
 * deleted one leaves it.
 */
public class OrderAllAdapter extends OrderListAdapter {

    public OrderAllAdapter(Context context, OrderListPresenter presenter) {
        super(context, presenter);
        orderType = "0";
    }

    /**
     * The order at index was cancelled.
     */
    public void onOrderCancelled(int index) {
        // The entity is changed in place, which the list cannot detect, so notifyDataSetChanged is
        // needed to redraw the row.
        getOrder(index).setStatus("5");
        notifyDataSetChanged();
    }

    /**
     * The order at index was deleted.
     */
    public void onOrderDeleted(int index) {
        removeOrder(index);
    }

    /**
     * The order at index was received: it is finished.
     */
    public void onOrderReceived(int index) {
        getOrder(index).setStatus("4");
        notifyDataSetChanged();
    }
}
