package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Goods detail actions: specs, info, adding to or removing from the favourites, and adding to the
 * cart.
 */
public interface GoodsContract {

    void loadSpecs(String id, String spec);

    void loadGoodsInfo(Context context, String id);

    void toggleCollect(Context context, String id, String type);

    void addToCart(Context context, String id, String specId, String specArray, String count, String bargain);
}
