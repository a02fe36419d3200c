/*
 * Shows a paged list of special-topic articles in a pull-to-refresh list. onCreate creates the
 * presenter and then calls callOnStart, which sets the title, adapter and refresh listener and
 * requests the first page. The presenter answers through onRequestStart, showSpecialNews and
 * onRequestEnd. page holds the next page to request, and loadFinished keeps the last-page flag
 * from the latest answer.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.SpecialNewsEntity;
import com.android.chongyunbao.presenter.SpecialNewsPresenter;
import com.android.chongyunbao.view.adapter.SpecialListAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

public class SpecialListActivity extends BaseActivity<SpecialNewsPresenter>
        implements SpecialNewsView {

    @BindView(R.id.list_view)
    RefreshListView listView;

    private SpecialListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh, and goes up by one
     * after each non-null answer.
     */
    private int page = 1;
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before callOnStart, since callOnStart uses it at once.
        presenter = new SpecialNewsPresenter(this);
        callOnStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void callOnStart() {
        setTitle(R.string.special);
        setLeftButton(R.drawable.back_white, "", true);

        adapter = new SpecialListAdapter(this);
        listView.setAdapter(adapter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadSpecialNews(SpecialListActivity.this, "" + page);
            }

            @Override
            public void onLoadMore() {
                // After the last page has arrived, load-more is ignored until a refresh brings new
                // data.
                if (!loadFinished) {
                    presenter.loadSpecialNews(SpecialListActivity.this, "" + page);
                }
            }
        });

        presenter.loadSpecialNews(this, "" + page);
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
    public void showSpecialNews(List<SpecialNewsEntity> list, boolean loadFinished) {
        listView.setLoadFinish(loadFinished);
        this.loadFinished = loadFinished;
        // Page 1 (first load or refresh) replaces the adapter data; later pages are appended.
        // Example: after pages 1 and 2 have loaded, page is 3, and the next load-more asks for
        // "3".
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.appendData(list);
        }
        // A null list leaves page as it is, so the next load-more asks for the same page again.
        if (list != null) {
            page++;
        }
    }
}
