/*
 * Shows the user's addresses a page at a time through a RefreshListView. pageNo holds the last
 * requested page: pull-to-refresh and onRestart reset it to 1, and load-more raises it before
 * asking for the next page. showLocations replaces the rows for page 1 and appends them for later
 * pages. Each row's actions go through the presenter that the adapter is given (picking, deleting,
 * setting the default) and come back as onAddressPicked, onItemRemoved and onItemChanged. The add
 * button opens LocationAddActivity, and the list reloads when that screen returns.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.presenter.AddressPresenter;
import com.android.chongyunbao.view.adapter.LocationAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * The user's addresses, paged. Started with "no_location" (checkout), a row tap picks the address
 * and closes the screen.
 */
public class LocationListActivity extends BaseActivity<AddressPresenter> implements LocationListView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private LocationAdapter adapter;
    /**
     * Starts at 1 and is sent to the presenter as a string, for example "1", then "2" after one
     * load-more.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddressPresenter(this);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.location_title);
        tvAdd.setOnClickListener(this);
        // Only the presence of "no_location" matters; its value is never read.
        adapter = new LocationAdapter(this, presenter, getIntent().hasExtra("no_location"));
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.loadAddresses(LocationListActivity.this, "1");
            }

            @Override
            public void onLoadMore() {
                // The increment comes first, so the request asks for the new page, for example 2
                // after the first load.
                pageNo++;
                presenter.loadAddresses(LocationListActivity.this, String.valueOf(pageNo));
            }
        });
        listView.setAdapter(adapter);
        presenter.loadAddresses(this, "1");
    }

    /** Back from adding or editing an address: the list is read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNo = 1;
        presenter.loadAddresses(this, "1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, LocationAddActivity.class));
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void showLocations(List<LocationEntity> list, boolean isLastPage) {
        // Page 1 or a null list replaces the adapter's rows; later pages append. For example, with
        // pageNo 3 and a list of 10 rows, the rows are added after those already shown.
        if (pageNo == 1 || list == null) {
            adapter.setLocations(list);
        } else {
            adapter.addLocations(list);
        }
        // Ends the refresh spinner, and with isLastPage true stops further load-more calls.
        listView.onRefreshComplete();
        listView.setLoadFinish(isLastPage);
    }

    /** The address was picked (selection mode). */
    @Override
    public void onAddressPicked() {
        finish();
    }

    /** Called once the row at position is deleted on the server. */
    @Override
    public void onItemRemoved(int position) {
        adapter.removeLocation(position);
    }

    /** Called once the row at position is the default on the server. */
    @Override
    public void onItemChanged(int position) {
        adapter.setDefaultLocation(position);
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
        // The spinner also ends here, so it stops even when a request fails and showLocations is
        // never called.
        listView.onRefreshComplete();
    }
}
