/*
 * Shows the goods that SearchPresenter returns for the "id" extra of the launching intent, in a
 * pull-to-refresh recycler that switches between a two-column grid and a single list. onCreate
 * creates the presenter and opens the progress dialog; initView then wires the adapter, layout
 * managers, refresh handler and clicks, and starts the first search. Results arrive through
 * showSearchResults. onRequestEnd closes the dialog and ends any refresh in progress. layoutType
 * is the only layout state: the switch button flips it, and applyLayoutType reads it.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;
import com.android.chongyunbao.presenter.SearchPresenter;
import com.android.chongyunbao.view.adapter.GoodsListAdapter;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrContentChecker;
import com.android.chongyunbao.view.constom.refresh.PtrFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrRecyclerView;
import com.android.chongyunbao.view.constom.refresh.PtrRefreshHandler;

import java.util.List;

public class PreferentialListActivity extends BaseActivity<SearchPresenter> implements SearchResultView {
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.tv_switch) ImageView tvSwitch;
    private GoodsListAdapter adapter;
    @BindView(R.id.recycler_view) PtrRecyclerView recyclerView;
    @BindView(R.id.refresh_layout) PtrClassicFrameLayout refreshLayout;
    //1:网格样式 0:列表样式
    private int layoutType = 1;
    /**
     * Both managers are built once and reused on every toggle, so switching layout never creates a
     * new manager.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before initView, because initView calls searchGoods directly
        // and the refresh handler calls it later.
        presenter = new SearchPresenter(this);
        // The progress dialog opens before the first load, and onRequestEnd dismisses it.
        onRequestStart();
        initView();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new GoodsListAdapter(this);
        recyclerView.setAdapter(adapter);
        // applyLayoutType below replaces this manager according to layoutType, so with the initial
        // value 1 the first layout is the grid.
        recyclerView.setLayoutManager(linearLayoutManager);
        applyLayoutType();
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the same search with the "id" extra. If the intent has no such
                // extra, getStringExtra returns null and null is passed on.
                presenter.searchGoods(getIntent().getStringExtra("id"));
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrContentChecker.canLoadMore(frame, content, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.canRefresh(frame, content, header);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame) {
                // Load-more fetches nothing; it ends the gesture at once, so the list only ever
                // holds one result set.
                refreshLayout.refreshComplete();
            }
        });
        back.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        presenter.searchGoods(getIntent().getStringExtra("id"));
        refreshLayout.setLoadFinish(true);
    }

    @Override
    public void showSearchResults(List<SearchGoodsEntity> data) {
        adapter.setData(data);
    }

    /**
     * Applies the layout for layoutType: 1 shows the grid, 0 the list.
     */
    @Override
    public void applyLayoutType() {
        if (layoutType == 1) showAsGrid();
        else showAsList();
    }

    @Override
    public void showAsList() {
        // The adapter's code runs opposite to layoutType: list mode passes 1 here, while grid mode
        // passes 0.
        tvSwitch.setImageResource(R.drawable.wg);
        adapter.setLayoutType(1);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showAsGrid() {
        tvSwitch.setImageResource(R.drawable.lb);
        adapter.setLayoutType(0);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preferential_list;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back: finish(); break;
            // Toggle trace: from the initial 1 (grid), the first tap sets 0 and shows the list,
            // and a second tap sets 1 and returns to the grid.
            case R.id.tv_switch: layoutType = (layoutType == 0) ? 1 : 0; applyLayoutType(); break;
        }
    }

    @Override
    public void onRequestStart() {
        showProgressDialog(null);
    }

    @Override
    public void onRequestEnd() {
        dismissProgressDialog();
        // Ending the refresh here also closes a pull started in onRefreshBegin, since that search
        // ends through this same callback.
        refreshLayout.refreshComplete();
    }
}
