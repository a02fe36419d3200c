/*
 * Shows two paged lists as tabs, courses on the left and materials on the right, each with its own
 * page counter and finished flag. Pull-to-refresh resets a list's counter to 1, and load-more
 * requests the current page. The presenter answers through showHomeCourses or showMaterials, which
 * replace the adapter contents on page 1, append otherwise, and advance the counter only when rows
 * arrived. Courses load the first time the fragment is shown; materials load their first page when
 * that tab is first opened. Clicks on both tab headers and the back-to-top image all go through
 * onClick.
 */
package com.android.chongyunbao.view.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseFragment;
import com.android.chongyunbao.presenter.CoursePresenter;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.android.chongyunbao.model.entity.MaterialEntity;
import com.android.chongyunbao.view.adapter.CourseAdapter;
import com.android.chongyunbao.view.adapter.MaterialAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * 课程列表
 */
public class FindFragment extends BaseFragment<CoursePresenter> implements CourseListView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.list_right)
    RefreshListView listRight;
    @BindView(R.id.layout_left)
    RelativeLayout layoutLeft;
    @BindView(R.id.layout_right)
    RelativeLayout layoutRight;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.start_img)
    ImageView startImg;
    private CourseAdapter listAdapter;
    private MaterialAdapter materialAdapter;
    private boolean leftFinished;
    private boolean rightFinished;
    /**
     * Index of the first visible course row, kept so showTab can restore the back-to-top image
     * when returning to the course tab.
     */
    private int scrollPos;
    /**
     * Next course page to request; while it is 1 the next result replaces the list. For example,
     * after pages 1 and 2 both return rows it holds 3.
     */
    private int leftPage = 1;
    private int rightPage = 1;
    /**
     * Tab currently shown; it starts on courses, so the first click on the right header switches
     * to materials.
     */
    private int tabIndex = TAB_COURSE;
    private boolean firstShow = true; //是否是第一次显示

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initOnce() {
        presenter = new CoursePresenter(this);
    }

    @Override
    public void initView() {
        listAdapter = new CourseAdapter(getActivity());
        materialAdapter = new MaterialAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listRight.setAdapter(materialAdapter);
        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);
        listView.setRefreshEnabled(true, true);
        listRight.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so showHomeCourses sees page 1 and replaces the list
                // instead of appending.
                leftPage = 1;
                presenter.loadCourses(getActivity(), "" + leftPage);
            }

            @Override
            public void onLoadMore() {
                // Once the server has reported the last page, further load-more events send
                // nothing.
                if (!leftFinished) {
                    presenter.loadCourses(getActivity(), "" + leftPage);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollPos = firstVisibleItem;
                // The image appears once the row at index 2 or later is at the top.
                startImg.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
            }
        });
        listRight.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPage = 1;
                presenter.loadMaterials("" + rightPage);
            }

            @Override
            public void onLoadMore() {
                if (!rightFinished) {
                    presenter.loadMaterials("" + rightPage);
                }
            }
        });
        startImg.setOnClickListener(this);
    }

    @Override
    public void showHomeCourses(List<HomeCourseEntity> courseEntities, boolean finished) {
        leftFinished = finished;
        listView.setLoadFinish(finished);
        // leftPage still holds the page that was requested, because it is only advanced further
        // down.
        if (leftPage == 1) {
            listAdapter.setCourses(courseEntities);
        } else {
            listAdapter.appendCourses(courseEntities);
        }
        // A null or empty page leaves the counter unchanged, so the next load-more asks for the
        // same page again.
        if (courseEntities != null && courseEntities.size() > 0) {
            leftPage++;
        }
    }

    @Override
    public void showMaterials(List<MaterialEntity> materialEntities, boolean finished) {
        rightFinished = finished;
        listRight.setLoadFinish(finished);
        if (rightPage == 1) {
            materialAdapter.setMaterials(materialEntities);
        } else {
            materialAdapter.addMaterials(materialEntities);
        }
        if (materialEntities != null && materialEntities.size() > 0) {
            rightPage++;
        }
    }

    @Override
    public void showTab(int index) {
        if (index == TAB_COURSE) {
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listRight.setVisibility(View.GONE);
            // Restores the image from the saved scroll position rather than always hiding it.
            startImg.setVisibility(scrollPos >= 2 ? View.VISIBLE : View.GONE);
        } else {
            startImg.setVisibility(View.GONE);
            viewLeft.setVisibility(View.GONE);
            viewRight.setVisibility(View.VISIBLE);
            listRight.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Only the first page loads here; later pages come from scrolling (load-more).
            if (!rightFinished && rightPage == 1) {
                presenter.loadMaterials("" + rightPage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_img:
                listView.setSelection(0);
                startImg.setVisibility(View.GONE);
                break;
            case R.id.layout_left:
                // Clicking the header of the tab already shown does nothing.
                if (tabIndex == TAB_MATERIAL) {
                    tabIndex = TAB_COURSE;
                    showTab(tabIndex);
                }
                break;
            case R.id.layout_right:
                if (tabIndex == TAB_COURSE) {
                    tabIndex = TAB_MATERIAL;
                    showTab(tabIndex);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the first show triggers the course request; later shows keep whatever is
            // already loaded.
            if (firstShow) {
                firstShow = false;
                onRequestStart();
                presenter.loadCourses(getActivity(), "" + leftPage);
            }
        }
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        // Both lists are completed because this one callback ends requests from either tab.
        listView.onRefreshComplete();
        listRight.onRefreshComplete();
    }
}
