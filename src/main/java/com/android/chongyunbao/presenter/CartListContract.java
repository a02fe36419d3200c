/*
 * Declares the cart screen's actions. Ids and counts travel as strings, and the int positions and
 * flags are only echoed back so the view can update the affected row.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Cart actions keyed by item id, with positions for updating individual rows.
 */
public interface CartListContract {
    void loadCart(Context context,String page);

    void removeItems(Context context,String cartIds,int position);

    void loadCartTotal(Context context, String chosenCartIds, int position, boolean select);

    void updateQuantity(Context context, String cartId, String count, int position, boolean isAdd);
}
