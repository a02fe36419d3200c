package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.android.chongyunbao.model.entity.MaterialEntity;

import java.util.List;

public interface CourseListView extends MvpView {
    /**
     * Values for showError, telling whether the failed load was a refresh or a load-more.
     */
    int TYPE_REFRESH = 0;
    int TYPE_LOAD_MORE = 1;

    void showError(int type);

    void showMaterials(List<MaterialEntity> materialEntities, boolean loadFinished);

    void showHomeCourses(List<HomeCourseEntity> materialEntities, boolean loadFinished);
}
