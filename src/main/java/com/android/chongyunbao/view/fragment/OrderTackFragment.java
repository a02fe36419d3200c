/*
 * Fills OrderTackAdapter with pages of orders from OrderListPresenter, and updates single rows
 * when cancel or receive events arrive on EventBus. loadData and the refresh gesture reset pageNo
 * to 1. showOrders replaces the rows for page 1, appends later pages, and moves pageNo forward
 * after a page with rows. Load-more keeps requesting pageNo until showOrders receives a finished
 * flag. Events are handled on the main thread while the fragment is registered, from initOnce to
 * onDestroy.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.OrderMessageEvent;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderListPresenter;
import com.android.chongyunbao.view.adapter.OrderTackAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged order list requested with type "2". No load starts here; loadData must be called for
 * page 1.
 */
public class OrderTackFragment extends BaseSupportFragment<OrderListPresenter> implements OrderListView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    private OrderTackAdapter adapter;

    /**
     * Last flag from showOrders. While it is true, load-more requests nothing.
     */
    private boolean loadFinished;

    /**
     * Page number the next request sends. It advances only after a page with rows, so repeated
     * empty pages keep asking for the same number.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initOnce() {
        // Registered in initOnce and unregistered in onDestroy; keep them paired.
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
        // Shows the loading indicator, then requests page 1; the refresh gesture skips the
        // indicator.
        onRequestStart();
        pageNo = 1;
        presenter.loadOrderList(getActivity(), "2", pageNo + "");
    }

    @Override
    public void initView() {
        presenter = new OrderListPresenter(this);
        adapter = new OrderTackAdapter(getActivity(), presenter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so the answer replaces the rows instead of being
                // appended.
                pageNo = 1;
                presenter.loadOrderList(getActivity(), "2", pageNo + "");
            }

            @Override
            public void onLoadMore() {
                // Requests pageNo as showOrders left it, already one past the last page that had
                // rows.
                if (!loadFinished)presenter.loadOrderList(getActivity(), "2", pageNo + "");
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * getOrderType and getAction must be non-null, because equals is called on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMessageEvent event) {
        // Handles type "2" events only. Action "1" (cancelled) and "3" (received) reach the list;
        // action "2" is ignored here.
        if (event.getOrderType().equals("2")) {
            if (event.getAction().equals("1")) {
                onOrderCancelled(event.getPosition());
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
        this.loadFinished = loadFinished;
        listView.setLoadFinish(loadFinished);
        // Page 1 replaces the rows and any later page appends. An empty page 1 leaves pageNo at 1,
        // so the next load-more repeats page 1 and replaces again.
        if (pageNo == 1) {
            adapter.setOrders(list);
        } else {
            adapter.appendOrders(list);
        }
        if (list != null && list.size() > 0) pageNo++;
    }

    @Override
    public void onOrderCancelled(int position) {
        // The event's position is passed to the adapter as is, with no bounds check.
        adapter.onOrderCancelled(position);
    }

    @Override
    public void onOrderDeleted(int position) {

    }

    @Override
    public void onOrderReceived(int position) {
        // Same position handling as onOrderCancelled; the adapter updates the row at that index.
        adapter.onOrderReceived(position);
    }

}
