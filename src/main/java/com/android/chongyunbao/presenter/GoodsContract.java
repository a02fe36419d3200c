package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Goods detail actions: specs, info, adding to the cart and buying at once.
 */
public interface GoodsContract {

    void loadSpecs(String id, String spec);

    void loadGoodsInfo(Context context, String id);

    void addToCart(Context context, String id, String goods_num);

    void buyNow(Context context, String id, String specId, String specSum, String count, String invoice);
}
