package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Course and material list loading, each keyed by a string passed to the server.
 */
public interface CourseContract {

    void loadCourses(Context context, String type);

    void loadMaterials(String id);
}
