/*
 * View contract for a two-tab screen: the presenter selects a tab through showTab and passes lists
 * of MaterialEntity or HomeCourseEntity items, each list with a loadFinished flag.
 */
package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.android.chongyunbao.model.entity.MaterialEntity;

import java.util.List;

public interface CourseListView extends MvpView {
    /**
     * Values for showTab: the course tab or the material tab.
     */
    int TAB_COURSE = 0;
    int TAB_MATERIAL = 1;

    void showTab(int tab);

    void showMaterials(List<MaterialEntity> materialEntities, boolean loadFinished);

    void showHomeCourses(List<HomeCourseEntity> materialEntities, boolean loadFinished);
}
