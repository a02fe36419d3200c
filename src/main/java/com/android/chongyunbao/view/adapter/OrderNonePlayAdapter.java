/*
 * Handles the unpaid-orders tab "1", where a cancelled order no longer belongs and is removed by
 * index instead of being restated.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;

import com.android.chongyunbao.presenter.OrderListPresenter;

/**
 * Unpaid orders (tab "1"): a cancelled order leaves the list.
 */
public class OrderNonePlayAdapter extends OrderListAdapter {

    public OrderNonePlayAdapter(Context context, OrderListPresenter presenter) {
        super(context, presenter);
        orderType = "1";
    }

    /**
     * The order at index was cancelled.
     */
    public void onOrderCancelled(int index) {
        removeOrder(index);
    }
}
