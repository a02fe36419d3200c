/*
 * Looks up one goods item by id, posting to the same "Goods/index" endpoint as the codes lookup
 * but with an "id" parameter instead of "codes", plus the cached user id when present.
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

/**
 * 通过ID获取商品信息
 *
 */
public class GoodsIdApiImpl implements GoodsIdApi {

    @Override
    public void fetch(Context context, String goods_id, final IdCallback callback) {
        String uid = CacheManager.getInstance().getUid(context);
        // Sorted by key, the map sends "id" before "uid". A null or empty cached uid is not sent,
        // while the id is always put, even when it is null.
        TreeMap<String, String> maps = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            maps.put("uid", uid);
        }
        maps.put("id", goods_id);
        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // With no callback nothing happens. A null response goes to onEmpty, a successful
                // one goes whole to onSuccess, and any other sends only its message to onError.
                if (callback != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getMessage());
                        }
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        });
        ApiClient.getInstance().post(subscriber, "Goods/index", maps);
    }
}
