/*
 * Creates an order from the cart and forwards the server's reply to a PayCallback. The cached uid
 * and the three caller values go into a sorted map posted through the shared ApiClient. A
 * successful reply reaches onSuccess, a failed one gives onError its message, and a null reply
 * calls onComplete only.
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
 * Posts uid, the address id, the coupon id and the remark to "Order/create_order".
 */
public class PayModelImpl implements PayModel {

    @Override
    public void submitOrder(Context context, String addressId, String ticketId, String remark, final PayCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("addr_id", addressId);
        // ticket_id and remark are put as given, so a null coupon id or remark is stored as a null
        // map value rather than dropped.
        params.put("ticket_id", ticketId);
        params.put("remark", remark);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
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
        }), "Order/create_order", params);
    }
}
