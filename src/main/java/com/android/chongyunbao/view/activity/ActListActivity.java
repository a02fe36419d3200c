/*
 * Lists a special event's goods in a two-column grid whose first row spans both columns, loaded
 * through SpecialListPresenter using the id, title and desc intent extras. Pull-to-refresh reloads
 * page 1, while load-more ends at once without fetching anything. The presenter reports back
 * through onRequestStart, showSpecialList and onRequestEnd, and onRequestEnd also closes the
 * refresh header. A back-to-top image follows the scroll state and jumps the list to its start.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.SpecialListEntity;
import com.android.chongyunbao.presenter.SpecialListPresenter;
import com.android.chongyunbao.view.adapter.SpecialGoodsAdapter;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrContentChecker;
import com.android.chongyunbao.view.constom.refresh.PtrFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrRecyclerView;
import com.android.chongyunbao.view.constom.refresh.PtrRefreshHandler;

public class ActListActivity extends BaseActivity<SpecialListPresenter> implements SpecialListView {
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @BindView(R.id.recycler_view)
    PtrRecyclerView recyclerView;
    @BindView(R.id.start_img)
    ImageView startImg;
    private SpecialGoodsAdapter adapter;
    private int firstVisiblePosition;
    private GridLayoutManager layoutManager;
    /**
     * The page number is sent to the presenter as text, for example "1", and a refresh resets it
     * to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before callOnStart, which uses it for the first load.
        presenter = new SpecialListPresenter(this);
        callOnStart();
    }

    @Override
    public void callOnStart() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(getIntent().getStringExtra("title"));
        layoutManager = new GridLayoutManager(this, 2);
        // Position 0 takes the full span count of 2, so it fills a row alone; every other item
        // takes a span of 1, which gives two items per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        // The adapter receives the desc intent extra, while the title and the id come from the
        // same intent.
        adapter = new SpecialGoodsAdapter(this, getIntent().getStringExtra("desc"));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.canRefresh(frame, content, header);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame) {
                // No further page is requested; the load-more state is ended at once.
                refreshLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.canLoadMore(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts over from page 1 with the same event id.
                page = 1;
                presenter.loadSpecialList(ActListActivity.this, getIntent().getStringExtra("id"), page + "");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top image appears only once scrolling stops with the first visible
                // position at 2 or more, and it is hidden during any scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition >= 2) {
                    startImg.setVisibility(View.VISIBLE);
                } else {
                    startImg.setVisibility(View.GONE);
                }
            }
        });
        // This is the first load of page 1; the presenter's onRequestStart and onRequestEnd show
        // and hide the loading indicator.
        presenter.loadSpecialList(this, getIntent().getStringExtra("id"), page + "");
        refreshLayout.setLoadFinish(true);
        startImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.start_img:
                // Returns to the first item and hides the image, which appears again only when a
                // later scroll stops at position 2 or beyond.
                recyclerView.scrollToPosition(0);
                startImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showSpecialList(SpecialListEntity entity) {
        adapter.setData(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_event;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        // Ends the refresh state whether the request came from the first load or from a pull.
        refreshLayout.refreshComplete();
    }
}
