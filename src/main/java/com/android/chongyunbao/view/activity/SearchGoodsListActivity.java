/*
 * Shows the goods that GoodsListPresenter finds for the "key" or "id" extra in a recycler view
 * that switches between a one-column list and a two-column grid. Each sort button sets sort,
 * updates the selected state of the sort views and reloads the first page. Pulling down reloads
 * that page, and pulling up asks for all pages with the same key, category and sort.
 * showSearchGoods hands the list to the adapter, stores the page count and stops load-more on the
 * last page, while the scroll listener keeps the page indicator and the back-to-top button in
 * step.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;
import com.android.chongyunbao.presenter.GoodsListPresenter;
import com.android.chongyunbao.view.adapter.GoodsListAdapter;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrContentChecker;
import com.android.chongyunbao.view.constom.refresh.PtrFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrRecyclerView;
import com.android.chongyunbao.view.constom.refresh.PtrRefreshHandler;

import java.util.List;

/**
 * Goods found for a keyword ("key") or a kind ("id"): the first page, then, pulled up, all of
 * them; sorted by default, sales or price (up and down); as a list or a grid; the page the last
 * visible goods is on over the pages loaded.
 */
public class SearchGoodsListActivity extends BaseActivity<GoodsListPresenter> implements SearchGoodsView {

    /**
     * Goods per page as the page indicator counts them; showPage divides the last visible position
     * by it.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.start_img) ImageView startImg;
    @BindView(R.id.layout_search) RelativeLayout layoutSearch;
    @BindView(R.id.tv_switch) ImageView tvSwitch;
    @BindView(R.id.refresh_layout) PtrClassicFrameLayout refreshLayout;
    @BindView(R.id.recycler_view) PtrRecyclerView recyclerView;
    @BindView(R.id.tv_key) TextView tvKey;
    @BindView(R.id.tv_page) TextView tvPage;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.layout_select) LinearLayout layoutSelect;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.btn_num) LinearLayout btnNum;
    @BindView(R.id.btn_price) LinearLayout btnPrice;
    @BindView(R.id.close) View close;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_none) TextView tvNone;

    private GoodsListAdapter adapter;
    /**
     * Replaced on every layout switch; GridLayoutManager extends LinearLayoutManager, so both
     * layouts fit this field and its visible-position lookups.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Both default to "" when the extra is missing, so the presenter never receives null for them.
     */
    private String key, category;
    /** "" default order, "num" by sales, "price_asc" / "price_desc" by price. */
    private String sort = "";
    /**
     * Total page count from the latest result, 1 when the result gives none.
     */
    private int pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GoodsListPresenter(this);
        initView();
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key") == null ? "" : getIntent().getStringExtra("key");
        category = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        tvKey.setText(key);
        // The tv_content view shows only when there is no keyword, for example when the screen is
        // opened by kind.
        tvContent.setVisibility(TextUtils.isEmpty(key) ? View.VISIBLE : View.GONE);
        adapter = new GoodsListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Starts as a two-column grid, which also creates the first layoutManager before the
        // scroll listener or showPage can use it.
        setLayoutType(2);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.canRefresh(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrContentChecker.canLoadMore(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down repeats the first-page request with the current sort.
                presenter.searchGoodsPage(SearchGoodsListActivity.this, key, category, sort, "", "");
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame) {
                // Pulling up requests all pages; showSearchGoods then receives isLastPage, which
                // stops further load-more.
                presenter.loadGoodsAllPages(SearchGoodsListActivity.this, key, category, sort, "", "");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The back-to-top button shows only once scrolling stops with the first visible
                // item at position 2 or beyond.
                boolean away = layoutManager.findFirstVisibleItemPosition() >= 2;
                startImg.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE && away ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showPage();
            }
        });
        // The sales and price sorts are clicked through btnNum and btnPrice; tvNum and tvPrice
        // only show the selected state.
        for (View view : new View[]{back, startImg, layoutSearch, close, tvSwitch, tvTime, btnNum, btnPrice}) {
            view.setOnClickListener(this);
        }
        // Selects the default order and issues the first request.
        sortBy("");
    }

    /** 1: list, 2: grid. */
    private void setLayoutType(int layoutType) {
        adapter.setLayoutType(layoutType);
        layoutManager = layoutType == 1 ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        tvSwitch.setImageResource(layoutType == 1 ? R.drawable.wg : R.drawable.lb);
    }

    private void sortBy(String sort) {
        this.sort = sort;
        // Exactly one of the three sort views is selected, since "", "num" and the "price" sorts
        // exclude each other.
        tvTime.setSelected(sort.isEmpty());
        tvNum.setSelected(sort.equals("num"));
        tvPrice.setSelected(sort.startsWith("price"));
        tvPrice.setText(sort.equals("price_asc") ? R.string.sort_price_up
                : sort.equals("price_desc") ? R.string.sort_price_down : R.string.sort_price);
        // Every sort change shows the loading indicator and starts again from the first page.
        showLoading();
        presenter.searchGoodsPage(this, key, category, sort, "", "");
    }

    private void showPage() {
        int last = layoutManager.findLastVisibleItemPosition();
        tvPage.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        // 1-based page of the last visible item. For example, last visible position 23 gives 23 /
        // 10 + 1 = 3, shown as "3/5" when pages is 5. A position of -1, when nothing is visible,
        // is raised to 0 and reads as page 1.
        tvPage.setText((Math.max(last, 0) / PAGE_SIZE + 1) + "/" + pages);
    }

    @Override
    public void showSearchGoods(List<SearchGoodsEntity> list, boolean isLastPage, String allPage) {
        adapter.setData(list);
        // An empty allPage counts as one page; any other value must be a decimal number for
        // parseInt.
        pages = TextUtils.isEmpty(allPage) ? 1 : Integer.parseInt(allPage);
        refreshLayout.setLoadFinish(isLastPage);
        // The message is hidden whenever goods are present, so a result after an empty or failed
        // search clears it.
        if (adapter.getItemCount() == 0) showEmpty();
        else tvNone.setVisibility(View.GONE);
        showPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_img:
                recyclerView.scrollToPosition(0);
                startImg.setVisibility(View.GONE);
                break;
            case R.id.layout_search:
            case R.id.close:
                startActivity(new Intent(this, SearchKeyActivity.class));
                // This screen closes, so going back from the new search screen does not return to
                // these results.
                finish();
                break;
            case R.id.tv_switch:
                // The current layout manager's class tells which layout is showing, so no separate
                // flag is kept.
                setLayoutType(layoutManager instanceof GridLayoutManager ? 1 : 2);
                break;
            case R.id.tv_time:
                sortBy("");
                break;
            case R.id.btn_num:
                sortBy("num");
                break;
            case R.id.btn_price:
                // From any sort other than ascending price, the price button picks ascending; from
                // ascending it picks descending. Example: "" → "price_asc" → "price_desc" →
                // "price_asc".
                sortBy(sort.equals("price_asc") ? "price_desc" : "price_asc");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods_list;
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showEmpty() {
        tvNone.setText(R.string.search_none);
        tvNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        tvNone.setText(R.string.net_work_error);
        tvNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // Repeats the current sort, which reloads the first page.
        sortBy(sort);
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
        // Also ends the pull-down or pull-up animation whenever a request ends.
        refreshLayout.refreshComplete();
    }
}
