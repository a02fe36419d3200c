package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Order flow: load the order, submit it, change a line's count, and apply a chosen discount.
 */
public interface BuildOrderContract {
    void loadBuildOrder(Context context);

    void submitOrder(Context context, String addressId, String ticketId, String remark);

    void updateQuantity(Context context, String cartId, String goodsNum);

    void applyDiscount(String discount, boolean cancelable);
}
