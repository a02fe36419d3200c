/*
 * Sends payment for one order and forwards the reply to a PaymentCallback. It takes no Context and
 * reads the uid through the application-wide context from MyApplication. A successful reply
 * reaches onSuccess, a failed one gives onError its message, and a null reply calls onComplete
 * only.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the logged-in uid and the order id to "Order/pay".
 */
public class PaymentModelImpl implements PaymentModel {

    @Override
    public void submitPayment(String id, final PaymentCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // Going through MyApplication.getContext() lets callers pay without holding a Context,
        // while the uid still comes from the same CacheManager cache as the other calls.
        params.put("uid", CacheManager.getInstance().getUid(MyApplication.getContext()));
        params.put("id", id);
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
        }), "Order/pay", params);
    }
}
