/*
 * Keeps a paged list of orders in OrderListAdapter, fed by OrderListPresenter. Refresh resets
 * pageNo to 1. showOrders replaces the rows for page 1, appends later pages, and advances pageNo
 * after each non-empty page. Load-more asks for pageNo until the presenter reports that the list
 * is finished. From EventBus, the fragment reacts only to deletions, removing the row at the
 * event's position.
 */
package com.android.chongyunbao.view.fragment;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.OrderMessageEvent;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderListPresenter;
import com.android.chongyunbao.view.adapter.OrderListAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged order list requested with type "4". No load starts here; loadData must be called to
 * fetch page 1.
 */
public class OrderFinishFragment extends BaseSupportFragment<OrderListPresenter> implements OrderListView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    private OrderListAdapter adapter;

    /**
     * Set from showOrders. While it is true, onLoadMore sends nothing.
     */
    private boolean loadFinished;

    /**
     * Page number the next request sends. It starts at 1 and only moves after a page that has
     * rows.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initOnce() {
        // Registered in initOnce and unregistered in onDestroy; keep the two paired.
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
        // Shows the loading indicator before the page-1 request; the pull path skips it.
        onRequestStart();
        pageNo = 1;
        presenter.loadOrderList(getActivity(), "4", pageNo + "");
    }

    @Override
    public void initView() {
        presenter = new OrderListPresenter(this);
        adapter = new OrderListAdapter(getActivity(), presenter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first, so the answer replaces the list instead of being appended.
                pageNo = 1;
                presenter.loadOrderList(getActivity(), "4", pageNo + "");
            }

            @Override
            public void onLoadMore() {
                // Uses pageNo as showOrders left it, already one past the last page that had rows.
                if (!loadFinished)presenter.loadOrderList(getActivity(), "4", pageNo + "");
            }
        });
        listView.setAdapter(adapter);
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
        // Page 1 replaces the rows; any other page number appends. An empty page 1 leaves pageNo
        // at 1, so the next load-more asks for page 1 again.
        if (pageNo == 1) {
            adapter.setOrders(list);
        } else {
            adapter.appendOrders(list);
        }
        if (list != null && list.size() > 0) pageNo++;
    }

    @Override
    public void onOrderCancelled(int position) {

    }

    @Override
    public void onOrderReceived(int position) {

    }

    /**
     * getOrderType and getAction must not return null, because equals is called on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMessageEvent event) {
        // Listens to type "3" events, the type this list's rows hand to the order detail. Action
        // "2" removes the order at the event's position from this list.
        if (event.getOrderType().equals("3") && event.getAction().equals("2")) {
            onOrderDeleted(event.getPosition());
        }
    }

    @Override
    public void onOrderDeleted(int position) {
        // The event's position is passed on as is; no bounds check happens here.
        adapter.removeOrder(position);
    }
}
