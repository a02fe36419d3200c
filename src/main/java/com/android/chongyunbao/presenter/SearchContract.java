package com.android.chongyunbao.presenter;

/**
 * Description: 搜索商品的契约类
 */
public interface SearchContract {
    /**
     * Searches the goods a coupon applies to. Results come back through the view.
     */
    void searchGoods(String ticketId);
}
