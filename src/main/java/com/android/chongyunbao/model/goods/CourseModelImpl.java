/*
 * Fetches one page of courses by posting just the page and passing the reply to the caller's
 * callback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the page to "public/get_course_list".
 */
public class CourseModelImpl implements CourseModel {

    @Override
    public void fetchCourses(String page, final CourseCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // No uid is sent, only the page, and the page string is passed on without any check.
        params.put("page", page);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback drops the reply; a null reply reaches only onComplete; otherwise
                // isSuccess picks onSuccess or onError.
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

        ApiClient.getInstance().post(subscriber, "public/get_course_list", params);
    }
}
