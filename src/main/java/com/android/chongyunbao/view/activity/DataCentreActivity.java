/*
 * Screen that shows one LayoutTodayEntity through a DataCentreAdapter in a pull-to-refresh list.
 * onCreate builds the presenter, then sets up the title bar, adapter and refresh listener, shows
 * the loading dialog and asks the presenter for data. The data arrives through showLayoutToday,
 * and onRequestEnd hides the dialog and stops the refresh indicator.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.LayoutTodayEntity;
import com.android.chongyunbao.presenter.LayoutTodayPresenter;
import com.android.chongyunbao.view.adapter.DataCentreAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

public class DataCentreActivity extends BaseActivity<LayoutTodayPresenter>
        implements LayoutTodayView{

    private DataCentreAdapter adapter;

    @BindView(R.id.list_view)
    RefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before callOnStart, which uses it for the first load and inside
        // the refresh listener.
        presenter = new LayoutTodayPresenter(this);
        callOnStart();
    }

    private void callOnStart() {

        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.data_centre);

        listView.setRefreshEnabled(true, false);
        adapter = new DataCentreAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads without calling onRequestStart, so no loading dialog is
                // shown for it.
                presenter.loadLayoutToday(DataCentreActivity.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        onRequestStart();
        presenter.loadLayoutToday(this);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_centre;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
    dismissLoading();
        // Also closes the list's refresh state, so a pull refresh does not stay spinning once the
        // request ends.
        listView.onRefreshComplete();
    }

    @Override
    public void showLayoutToday(LayoutTodayEntity entity) {
        adapter.setData(entity);
    }
}
