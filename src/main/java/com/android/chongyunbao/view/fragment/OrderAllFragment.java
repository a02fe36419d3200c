/*
 * Shows a paged order list requested from OrderListPresenter with type "0", and keeps its rows in
 * step with order changes posted on EventBus. initView builds the presenter and OrderAllAdapter
 * and wires pull-to-refresh and load-more; only its first run fetches page 1. Every request sends
 * the current pageNo. The refresh paths reset it to 1, and showOrders advances it after each
 * non-empty page, so page 1 replaces the adapter's rows and later pages are appended. Events are
 * handled on the main thread and change single rows by position.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.OrderMessageEvent;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderListPresenter;
import com.android.chongyunbao.view.adapter.OrderAllAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends BaseSupportFragment<OrderListPresenter> implements OrderListView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    /**
     * Last flag passed to showOrders. While it is true, load-more sends no request.
     */
    private boolean loadFinished;

    private OrderAllAdapter adapter;

    /**
     * Next page to request. After page 1 arrives with rows it becomes 2, so load-more asks for
     * "2". A null or empty page leaves it unchanged.
     */
    private int pageNo = 1;

    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initOnce() {
        // Registered in initOnce, unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void loadData() {
        // Unlike the pull-to-refresh path, this shows the loading indicator first.
        onRequestStart();
        pageNo = 1;
        presenter.loadOrderList(getActivity(), "0", pageNo + "");
    }

    @Override
    public void initView() {
        presenter = new OrderListPresenter(this);
        adapter = new OrderAllAdapter(getActivity(), presenter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so showOrders treats the answer as page 1 and replaces
                // the rows.
                pageNo = 1;
                presenter.loadOrderList(getActivity(), "0", pageNo + "");
            }

            @Override
            public void onLoadMore() {
                // No reset here: pageNo already points one past the last page that had rows.
                if (!loadFinished)presenter.loadOrderList(getActivity(), "0", pageNo + "");
            }
        });
        listView.setAdapter(adapter);

        // Only the first initView call starts a load. Later calls only rewire the list.
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    /**
     * Handles only type "0" events. Action "1" (cancelled), "2" (deleted) and "3" (received) update
     * the order at the event's position; other actions are ignored. Type and action must be
     * non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMessageEvent event) {
        if (event.getOrderType().equals("0")) {
            if (event.getAction().equals("1")) {
                onOrderCancelled(event.getPosition());
            } else if (event.getAction().equals("2")) {
                onOrderDeleted(event.getPosition());
            } else if (event.getAction().equals("3")) {
                onOrderReceived(event.getPosition());
            }
        }
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        listView.onRefreshComplete();
    }

    @Override
    public void showOrders(List<OrderListEntity> list, boolean loadFinished) {
        // Stored for onLoadMore and also handed to the list.
        this.loadFinished = loadFinished;
        listView.setLoadFinish(loadFinished);
        // pageNo is still 1 only when this answers a page-1 request, because it advances after the
        // rows are applied. If page 1 comes back empty, pageNo stays 1 and the next load-more asks
        // for page 1 again, replacing the rows.
        if (pageNo == 1) {
            adapter.setOrders(list);
        } else {
            adapter.appendOrders(list);
        }
        if (list != null && list.size() > 0) pageNo++;
    }

    @Override
    public void onOrderCancelled(int position) {
        // The position is the index carried by the event; the adapter applies the change to that
        // row.
        adapter.onOrderCancelled(position);
    }

    @Override
    public void onOrderDeleted(int position) {
        adapter.onOrderDeleted(position);
    }

    @Override
    public void onOrderReceived(int position) {
        adapter.onOrderReceived(position);
    }
}
