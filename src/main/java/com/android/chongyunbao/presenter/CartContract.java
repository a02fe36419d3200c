/*
 * Declares loading the category data for the cart screen and passing a cart list through to its
 * view.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.GoodsCartsEntity;

import java.util.List;

public interface CartContract {
    void loadNaTypes(Context context);

    void showCarts(List<GoodsCartsEntity> items);
}
