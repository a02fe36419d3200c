/*
 * Fragment that only supplies R.layout.fragment_course as its layout; initView and initOnce do
 * nothing.
 */
package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseFragment;

public class CourseFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initOnce() {

    }
}
