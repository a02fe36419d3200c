/*
 * Deletes cart lines by posting the cached uid and the given ids, then routes the reply to a
 * QuantityCallback. A successful reply goes to onSuccess, a failed reply's message to onError, and
 * a null reply to onComplete alone.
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
 * Posts uid and the cart ids to "Cart/del_cart".
 */
public class QuantityModelImpl implements QuantityModel {

    @Override
    public void removeItem(Context context, String cartIds, final QuantityCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("cart_id", cartIds);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback drops the reply, but the delete is still posted.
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
        }), "Cart/del_cart", params);
    }
}
