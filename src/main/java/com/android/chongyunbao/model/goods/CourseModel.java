/*
 * Declares the course page fetch, keyed only by the page.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads a page of the Find tab's courses.
 */
public interface CourseModel {

    interface CourseCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchCourses(String page, CourseCallback callback);
}
