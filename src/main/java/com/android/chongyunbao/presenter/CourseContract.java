package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Course and material list loading, a page at a time.
 */
public interface CourseContract {

    void loadCourses(Context context, String page);

    void loadMaterials(String page);
}
