/*
 * Declares order-list operations: load a page by status, change one order's status at a list
 * index, and buy an order again.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface OrderActionContract {
    void loadOrderList(Context context, String status, String page);

    void updateOrderStatus(Context context, String id, String status, int index);

    void buyAgain(Context context, String orderId);
}
