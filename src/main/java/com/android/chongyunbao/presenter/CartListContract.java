package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Cart actions keyed by item id, with positions for updating individual rows.
 */
public interface CartListContract {
    void loadCart(Context context,String id);

    void updateQuantity(Context context,String id,int position);

    void loadCartTotal(Context context, String id, int position, boolean select);

    void addToCart(Context context, String id, String count, int position, boolean time);
}
