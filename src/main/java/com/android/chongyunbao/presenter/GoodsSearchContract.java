/*
 * Declares two goods-loading calls that take the same filters (keyword, category, sort and string
 * price bounds) plus a Context.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface GoodsSearchContract {
    void searchGoodsPage(Context context, String keyword, String category, String sort, String maxPrice, String minPrice);
    void loadGoodsAllPages(Context context, String keyword, String category, String sort, String maxPrice, String minPrice);
}
