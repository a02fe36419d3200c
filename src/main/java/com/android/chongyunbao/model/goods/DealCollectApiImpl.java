/*
 * Posts the cached uid, goods id and type to the same deal_collection endpoint that CollectApiImpl
 * uses, with identical parameter keys, so both classes build the same request. The response's
 * success flag decides between onSuccess and onError, and a null response becomes onComplete.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class DealCollectApiImpl implements DealCollectApi {


    @Override
    public void dealCollection(Context context, String goodsId, String type, final DealCollectCallback callback) {
        // The uid comes from the cache manager through the context and is not supplied by the
        // caller.
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("goods_id", goodsId);
        params.put("type", type);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            // On failure only the message text reaches the caller, not the
                            // response object.
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "User/deal_collection", params);
    }
}
