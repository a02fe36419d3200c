/*
 * Lists expired coupons. Tickets of type "overdue" are requested from the presenter on loadData
 * and on pull-to-refresh, and each result replaces the adapter's contents in showTickets.
 * Load-more never requests anything, because its handler is empty and the list is marked finished.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.presenter.TicketPresenter;
import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.view.adapter.TicketAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * 已过期优惠券
 */
public class FragmentExpire extends BaseSupportFragment<TicketPresenter> implements TicketView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    private TicketAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferential;
    }

    @Override
    public void initOnce() {
    }

    @Override
    public void initView() {
        // The presenter is created here, before the refresh listener that uses it is installed,
        // rather than in initOnce.
        presenter = new TicketPresenter(this);
        listView.setRefreshEnabled(true, true);
        adapter = new TicketAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadTickets(getActivity(), "overdue");
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Marks the list as having no further pages, leaving pull-to-refresh as the only way to
        // reload.
        listView.setLoadFinish(true);
    }

    @Override
    public void loadData() {
        // Shows the loading indicator before the request; onRequestEnd hides it and ends the
        // pull-to-refresh state.
        onRequestStart();
        presenter.loadTickets(getActivity(), "overdue");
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
