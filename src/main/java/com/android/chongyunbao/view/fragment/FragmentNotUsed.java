/*
 * Lists unused coupons by requesting tickets of type "normal" from the presenter, both on
 * pull-to-refresh and through loadData. Unlike the expired and record lists, it starts its own
 * first request from initView, guarded by firstLoad so another initView call on the same instance
 * does not repeat it. Results replace the adapter contents. Load-more does nothing, because its
 * handler is empty and the list is marked finished.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.presenter.TicketPresenter;
import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.view.adapter.UnusedTicketAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

/**
 * 未使用的优惠券
 */
public class FragmentNotUsed extends BaseSupportFragment<TicketPresenter> implements TicketView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    private UnusedTicketAdapter adapter;
    /**
     * True until initView has issued the first request.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferential;
    }

    @Override
    public void initOnce() {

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
    public void showTickets(List<TicketEntity> list) {
        adapter.setTickets(list);
    }

    @Override
    public void initView() {
        presenter = new TicketPresenter(this);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadTickets(getActivity(), "normal");
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new UnusedTicketAdapter(getActivity());
        listView.setAdapter(adapter);
        // The adapter must be set above this point, because loadData starts a request whose
        // result goes into it.
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
        listView.setLoadFinish(true);
    }

    @Override
    public void loadData() {
        // The loading indicator shown here is hidden again in onRequestEnd.
        onRequestStart();
        presenter.loadTickets(getActivity(), "normal");
    }
}
