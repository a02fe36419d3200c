package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Order detail actions by order id: buy the order again, load it, change its status.
 */
public interface RequestContract {
    void buyAgain(Context context, String orderId);

    void loadOrderDetail(Context context, String orderId);

    void updateOrderStatus(Context context, String orderId, String status, int index);
}
