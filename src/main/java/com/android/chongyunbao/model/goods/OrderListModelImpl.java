/*
 * Fetches one page of the user's orders filtered by status and hands the reply to an
 * OrderListCallback. It puts the cached uid, the status and the page into a sorted map. The
 * ApiCallback sends a successful reply to onSuccess, a failed one's message to onError, and a null
 * one to onComplete only.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts uid, status and page to "Order/order_list".
 */
public class OrderListModelImpl implements OrderListModel {

    @Override
    public void loadOrderList(Context context, String status, String page, final OrderListCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("status", status);
        // The page is passed through as given, so the caller counts pages: loading the second page
        // of unpaid orders sends status "1" and page "2".
        params.put("page", page);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Order/order_list", params);
    }
}
