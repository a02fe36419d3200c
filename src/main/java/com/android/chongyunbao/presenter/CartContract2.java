package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * 购物车一页面的契约类
 */
public interface CartContract2 {
    /**
     * Loads the cart. context is passed with the request.
     */
    void loadCart(Context context);
}
