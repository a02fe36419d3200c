/*
 * Lists used coupons. Tickets of type "use" are requested on loadData and on pull-to-refresh, and
 * each result replaces the adapter contents. This class assigns the presenter only in initView, so
 * loadData must not run before initView.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.presenter.TicketPresenter;
import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.view.adapter.RecordTicketAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * 使用记录
 */
public class FragmentRecord extends BaseSupportFragment<TicketPresenter> implements TicketView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    private RecordTicketAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferential;
    }

    @Override
    public void initOnce() {
    }

    @Override
    public void initView() {
        presenter = new TicketPresenter(this);
        listView.setRefreshEnabled(true, true);
        adapter = new RecordTicketAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the full list; there is no page parameter.
                presenter.loadTickets(getActivity(), "use");
            }

            @Override
            public void onLoadMore() {

            }
        });
        // No further pages exist, so load-more stays idle while refresh still works.
        listView.setLoadFinish(true);
    }

    @Override
    public void loadData() {
        onRequestStart();
        presenter.loadTickets(getActivity(), "use");
    }

    @Override
    public void showTickets(List<TicketEntity> list) {
        // Each response replaces the whole list instead of appending.
        adapter.setTickets(list);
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
}
