/*
 * Deletes one address of the current user. The cached uid and the given address id are posted in a
 * sorted map to the delete endpoint. The reply is routed to onSuccess, to onError with the server
 * message, or to onComplete when the response is null.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class DeleteAddressApiImpl implements DeleteAddressApi {


    @Override
    public void deleteAddress(String id, Context context, final DeleteAddressCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The uid is read inline from the cache, so a context is required even though the caller
        // only names the address.
        params.put("uid", CacheManager.getInstance().getUid(context));
        // The id is put as given; a null or empty id is not checked here.
        params.put("id", id);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Nothing is reported when the callback is null.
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

        ApiClient.getInstance().post(subscriber, "User/del_address", params);
    }
}
