/*
 * Requests the pay-type list with no parameters and routes the reply. A successful reply goes to
 * onSuccess, a failed reply's message to onError, and a null reply to onComplete alone.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts to "Order/pay_type".
 */
public class PayTypeModelImpl implements PayTypeModel {

    @Override
    public void loadPayTypes(final PayTypeCallback callback) {
        // The map is left empty, so no uid or other field is sent with this request.
        TreeMap<String, String> params = new TreeMap<>();
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback drops the reply, but the request still goes out.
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
        }), "Order/pay_type", params);
    }
}
