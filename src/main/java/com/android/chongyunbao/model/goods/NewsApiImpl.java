/*
 * Requests one page of the news list by posting only the page number to the news endpoint. No uid
 * or context is involved. The subscriber's result goes to onSuccess, onError with the server
 * message, or onComplete when the response is null.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class NewsApiImpl implements NewsApi {


    @Override
    public void fetchNewsList(String page, final NewsCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The page string is sent as given; a null page is not replaced here.
        params.put("page", page);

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

        ApiClient.getInstance().post(subscriber, "public/get_news_list", params);
    }
}
