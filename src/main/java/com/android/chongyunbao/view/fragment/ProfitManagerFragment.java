/*
 * Fragment showing a paged, pull-to-refresh list of ProfitEntity rows that a ProfitPresenter loads
 * with the type "team" and the host activity's "status" intent extra. initView creates the
 * presenter and adapter and wires the list's refresh and load-more callbacks. Each request goes
 * out with the current page counter, and the presenter answers through showProfits and
 * onRequestEnd. The page field is shared state between these paths, so it must only be changed as
 * shown.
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

public class ProfitManagerFragment extends BaseSupportFragment<ProfitPresenter> implements ProfitView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    /**
     * Next page to request, 1-based and sent as a decimal string; refresh and loadData reset it to
     * 1, and only showProfits advances it.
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
                presenter.loadProfits(getActivity(), "team", "" + page,
                        getActivity().getIntent().getStringExtra("status"));
            }

            @Override
            public void onLoadMore() {
                // After the presenter reports loadFinished, further load-more gestures send no
                // request.
                if (!loadFinished) {
                    presenter.loadProfits(getActivity(), "team", "" + page,
                            getActivity().getIntent().getStringExtra("status"));
                }
            }
        });
        listView.setAdapter(adapter);

        // Load right away only when a "switch" extra was passed
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("switch"))) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        onRequestStart();

        page = 1;
        presenter.loadProfits(getActivity(), "team", "" + page,
                getActivity().getIntent().getStringExtra("status"));
    }

    @Override
    public void showProfits(List<ProfitEntity> profits, boolean loadFinished) {
        this.loadFinished = loadFinished;
        listView.setLoadFinish(loadFinished);

        // A response that arrives while page is still 1 replaces the list; for example, once page
        // 1 returns rows, page becomes 2 and the next load-more response is appended instead.
        if (page == 1) {
            adapter.setData(profits);
        } else {
            adapter.addData(profits);
        }

        // A null or empty result leaves page unchanged, so the next load-more asks for the same
        // page again.
        if (profits != null && profits.size() > 0) {
            page++;
        }

    }
}
