/*
 * Loads paged course and material lists for one view through two models, CourseModel and NewsApi.
 * Both methods follow one pattern: on success with an attached view, the response's "list" field
 * goes to the view with an isLast flag that is the inverse of hasMore(). On error the view is
 * first given a null list with false, then the message is toasted. Material errors use the
 * application context because loadMaterials takes no Context.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.android.chongyunbao.model.entity.MaterialEntity;
import com.android.chongyunbao.model.goods.CourseModel;
import com.android.chongyunbao.model.goods.CourseModelImpl;
import com.android.chongyunbao.model.goods.NewsApi;
import com.android.chongyunbao.model.goods.NewsApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.fragment.CourseListView;

import java.util.List;

public class CoursePresenter extends Presenter<CourseListView> implements CourseContract {

    private CourseModel courseModel;
    private NewsApi materialModel;

    public CoursePresenter(CourseListView view) {
        super(view);
        courseModel = new CourseModelImpl();
        materialModel = new NewsApiImpl();
    }

    @Override
    public void loadCourses(final Context context, String page) {
        courseModel.fetchCourses(page, new CourseModel.CourseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop comes first in each callback here, before the view is touched.
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<HomeCourseEntity> courseEntityList = response.getList("list",new HomeCourseEntity());
                    // For example, a response whose hasMore() is true passes false, so the view
                    // keeps treating more pages as available.
                    view.showHomeCourses(courseEntityList, !response.hasMore());
                }
            }

            @Override
            public void onError(String message) {
                callOnStop();
                // A failed page reaches the view as a null list before the toast, so the view must
                // accept null here.
                view.showHomeCourses(null, false);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                callOnStop();
                // onComplete also hands a null list with no more pages to the view.
                view.showHomeCourses(null, false);
            }
        });
    }

    @Override
    public void loadMaterials(String page) {
        materialModel.fetchNewsList(page, new NewsApi.NewsCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // Same "list" field and hasMore inversion as loadCourses, typed as
                    // MaterialEntity.
                    List<MaterialEntity> materialEntityList = response.getList("list",new MaterialEntity());
                    view.showMaterials(materialEntityList, !response.hasMore());
                }
            }

            @Override
            public void onError(String message) {
                callOnStop();
                view.showMaterials(null, false);
                // The application context is used because this method has no Context parameter, so
                // the toast does not depend on the view.
                Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Same clearing as onComplete in loadCourses, but done before callOnStop here.
                view.showMaterials(null, false);
                callOnStop();
            }
        });
    }
}
