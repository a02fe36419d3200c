/*
 * Adds one goods item to the current user's cart. The cached uid, goods id, quantity and spec
 * values are put into a sorted map, the bargain argument becomes a 1 or 0 flag, and the map is
 * posted to the cart endpoint. Only emptiness is tested for that flag, so a bargain of "0" still
 * sends is_bargain "1", while null or "" sends "0". The response goes to onSuccess, onError with
 * the server message, or onComplete when it is null.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;
import android.text.TextUtils;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class CartApiImpl implements CartApi {


    @Override
    public void joinCart(Context context,String goodsId, String goodsNum, String specArray, String specId, String bargain, final CartCallback callback) {
        // The uid is read from the cache, which is why this method needs a context.
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("goods_id", goodsId);
        params.put("goods_num", goodsNum);
        // The key is sent spelled exactly as spec_arry; any change to its spelling changes the
        // request.
        params.put("spec_arry", specArray);
        params.put("spec_id", specId);
        // Any non-empty bargain value marks the item as bargained
        params.put("is_bargain", !TextUtils.isEmpty(bargain) ? "1" : "0");

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    // A null response is mapped to onComplete, so callers can still end their
                    // loading state when there is no response object.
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

        ApiClient.getInstance().post(subscriber, "Cart/join_cart", params);
    }
}
