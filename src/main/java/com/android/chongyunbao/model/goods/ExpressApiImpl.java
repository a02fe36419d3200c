/*
 * Requests express information for one order by posting its order number to the order endpoint.
 * The subscriber's result becomes onSuccess or onError according to the response's success flag,
 * or onComplete when the response is null.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class ExpressApiImpl implements ExpressApi {


    @Override
    public void fetchExpress(String orderNo, final ExpressCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The order number is the only parameter. No uid is read, so this call does not need a
        // context.
        params.put("order_no", orderNo);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback leaves the result unreported.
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

        ApiClient.getInstance().post(subscriber, "Order/get_express", params);
    }
}
