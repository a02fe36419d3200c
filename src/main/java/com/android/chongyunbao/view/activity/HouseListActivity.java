/*
 * Pages through the favourite list with FavoritePresenter. page holds the next page number, and
 * showHouses either replaces the rows (page 1) or appends them, then moves page on.
 * Pull-to-refresh resets page to 1, and load-more asks for the current page until the server
 * reports the last one. The adapter holds the presenter, and a removal comes back through
 * onItemChanged with the row to drop.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.HouseListEntity;
import com.android.chongyunbao.presenter.FavoritePresenter;
import com.android.chongyunbao.view.adapter.HouseListAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * The user's favourite goods, page by page; a row swiped open can be removed from the favourites.
 */
public class HouseListActivity extends BaseActivity<FavoritePresenter> implements HouseListView {

    @BindView(R.id.list_view)
    RefreshListView listView;

    private HouseListAdapter adapter;
    /**
     * The next page to request, starting at 1. It only advances after a non-null list arrives.
     */
    private int page = 1;
    /**
     * Set from isLastPage; while it is true, load-more sends no request.
     */
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FavoritePresenter(this);
        // Runs after the presenter exists, because the adapter is given it.
        callOnStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    public void callOnStart() {
        setTitle(R.string.house_list);
        setLeftButton(R.drawable.back_white, "", true);

        adapter = new HouseListAdapter(this, presenter);
        listView.setAdapter(adapter);
        listView.setOpenSlide(true);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadFavorites(HouseListActivity.this, "" + page);
            }

            @Override
            public void onLoadMore() {
                if (!loadFinished) {
                    presenter.loadFavorites(HouseListActivity.this, "" + page);
                }
            }
        });
        // Shows the loading dialog for the first page; onRequestEnd hides it.
        onRequestStart();
        presenter.loadFavorites(this, "" + page);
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
        listView.onRefreshComplete();
        dismissLoading();
    }

    @Override
    public void showHouses(List<HouseListEntity> list, boolean isLastPage) {
        listView.setLoadFinish(isLastPage);
        loadFinished = isLastPage;
        // Trace: the first load asks for 1, sets the rows and page becomes 2; load-more asks for
        // 2, appends and page becomes 3; a refresh sets page to 1, so the next result replaces the
        // rows.
        if (page == 1) {
            adapter.setHouses(list);
        } else {
            adapter.addHouses(list);
        }
        // A null list leaves page as it is, so the same page is asked for again.
        if (list != null) {
            page++;
        }
    }

    @Override
    public void onItemChanged(int position) {
        adapter.removeHouse(position);
    }
}
