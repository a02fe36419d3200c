/*
 * Fragment showing a paged, pull-to-refresh list of ProfitEntity rows fetched by a ProfitPresenter
 * with the type "income" and the host activity's "status" intent extra. initView builds the
 * presenter, adapter and refresh listener. Every request sends the current page counter, and
 * results return through showProfits, which decides between replacing and appending rows. Apart
 * from the request type and the "switch" check in initView, the logic matches
 * ProfitManagerFragment, and both use R.layout.fragment_profit.
 */
package com.android.chongyunbao.view.fragment;

import android.text.TextUtils;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.presenter.ProfitPresenter;
import com.android.chongyunbao.model.entity.ProfitEntity;
import com.android.chongyunbao.view.adapter.ProfitAdapter;
import com.android.chongyunbao.view.activity.ProfitView;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

public class ProfitShopFragment extends BaseSupportFragment<ProfitPresenter> implements ProfitView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    /**
     * Page to request next, starting at 1 and sent as a string; reset to 1 on refresh and in
     * loadData, incremented only after a non-empty response.
     */
    private int page = 1;

    private ProfitAdapter adapter;
    private boolean loadFinished;

    @Override
    public void initOnce() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profit;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        listView.onRefreshComplete();
    }

    @Override
    public void initView() {
        presenter = new ProfitPresenter(this);
        adapter = new ProfitAdapter(getActivity());

        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadProfits(getActivity(), "income", "" + page,
                        getActivity().getIntent().getStringExtra("status"));
            }

            @Override
            public void onLoadMore() {
                // Load-more is ignored once the last response carried loadFinished set to true.
                if (!loadFinished) {
                    presenter.loadProfits(getActivity(), "income", "" + page,
                            getActivity().getIntent().getStringExtra("status"));
                }
            }
        });
        listView.setAdapter(adapter);

        // Load right away only when no "switch" extra was passed
        // ProfitManagerFragment does the reverse and loads only when the "switch" extra is
        // present.
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("switch"))) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        onRequestStart();

        page = 1;
        presenter.loadProfits(getActivity(), "income", "" + page,
                getActivity().getIntent().getStringExtra("status"));
    }

    @Override
    public void showProfits(List<ProfitEntity> profits, boolean loadFinished) {
        this.loadFinished = loadFinished;
        listView.setLoadFinish(loadFinished);

        // When page is still 1 the response is the first page, so it replaces the adapter's rows;
        // for example, after two non-empty pages page is 3 and the next response is appended.
        if (page == 1) {
            adapter.setData(profits);
        } else {
            adapter.addData(profits);
        }

        // An empty or null list keeps page as it is, so the following load-more requests that same
        // page again.
        if (profits != null && profits.size() > 0) {
            page++;
        }

    }
}
