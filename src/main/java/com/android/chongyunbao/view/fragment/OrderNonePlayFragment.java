/*
 * Fills OrderNonePlayAdapter with pages from OrderListPresenter and updates rows when cancel
 * events arrive. The refresh gesture and loadData reset pageNo to 1. showOrders then replaces the
 * rows for page 1 or appends them for later pages, and each non-empty page moves pageNo forward by
 * one. Load-more stops sending requests once showOrders has been told the list is finished.
 * EventBus delivers events on the main thread between initOnce and onDestroy.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.OrderMessageEvent;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderListPresenter;
import com.android.chongyunbao.view.adapter.OrderNonePlayAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged order list requested with type "1". No load starts here; loadData must be called for
 * page 1.
 */
public class OrderNonePlayFragment extends BaseSupportFragment<OrderListPresenter> implements OrderListView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    private OrderNonePlayAdapter adapter;

    /**
     * Last value from showOrders. While it is true, onLoadMore sends nothing.
     */
    private boolean loadFinished;

    /**
     * Next page number to send. A page with rows advances it by one; a null or empty page leaves
     * it.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initOnce() {
        // Registered in initOnce, unregistered in onDestroy; the two must stay paired.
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
        // Shows the loading indicator, then requests page 1; the pull path only requests.
        onRequestStart();
        pageNo = 1;
        presenter.loadOrderList(getActivity(), "1", pageNo + "");
    }

    @Override
    public void initView() {
        presenter = new OrderListPresenter(this);
        adapter = new OrderNonePlayAdapter(getActivity(), presenter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first, so the result replaces the list rather than being appended.
                pageNo = 1;
                presenter.loadOrderList(getActivity(), "1", pageNo + "");
            }

            @Override
            public void onLoadMore() {
                // pageNo already points past the last page that had rows, so no change is needed
                // before the request.
                if (!loadFinished)presenter.loadOrderList(getActivity(), "1", pageNo + "");
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * The event's type and action must not be null, because equals is called on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMessageEvent event) {
        // Reacts only to type "1" events with action "1", an order cancelled. Other actions have
        // no effect on this list.
        if (event.getOrderType().equals("1")) {
            if (event.getAction().equals("1")) {
                onOrderCancelled(event.getPosition());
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
        // Page 1 replaces the rows and later pages append. An empty page 1 keeps pageNo at 1, so
        // the next load-more repeats page 1.
        if (pageNo == 1) {
            adapter.setOrders(list);
        } else {
            adapter.appendOrders(list);
        }
        if (list != null && list.size() > 0) pageNo++;
    }

    @Override
    public void onOrderCancelled(int position) {
        // The event's position goes to the adapter unchecked and picks the row to update.
        adapter.onOrderCancelled(position);
    }

    @Override
    public void onOrderDeleted(int position) {

    }

    @Override
    public void onOrderReceived(int position) {

    }
}
