/*
 * Fetches one page of profit records and forwards the reply to a ProfitCallback. The cached uid,
 * type, page and status go into a sorted map posted through the shared ApiClient. A successful
 * reply reaches onSuccess, a failed one gives onError its message, and a null reply calls
 * onComplete only.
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
 * Posts uid, type, page and status to "User/profit_list".
 */
public class ProfitModelImpl implements ProfitModel {

    @Override
    public void loadProfits(Context context, String type, String page, String status, final ProfitCallback callback) {
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("type", type);
        // The page goes through unchanged: a first page of today's team records sends type "team",
        // page "1" and status "today", while a null status becomes an empty string.
        params.put("page", page);
        // The agent menu opens the records with no "status" extra: that asks for every period.
        params.put("status", status == null ? "" : status);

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

        ApiClient.getInstance().post(subscriber, "User/profit_list", params);
    }
}
