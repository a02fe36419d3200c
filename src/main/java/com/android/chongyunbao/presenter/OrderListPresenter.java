/*
 * Backs an order list view. It loads pages of orders by status, applies status changes to single
 * rows, and buys an order's goods again. Status changes are reported to the view per row by index,
 * and the status string decides which callback fires. Buying again opens the cart screen and
 * finishes the OrderListActivity passed as Context. Errors from every model become toasts on that
 * Context, and each callback ends with callOnStop.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.model.goods.CartModel;
import com.android.chongyunbao.model.goods.CartModelImpl;
import com.android.chongyunbao.model.goods.OrderActionModel;
import com.android.chongyunbao.model.goods.OrderActionModelImpl;
import com.android.chongyunbao.model.goods.OrderListModel;
import com.android.chongyunbao.model.goods.OrderListModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.CartListActivity;
import com.android.chongyunbao.view.activity.OrderListActivity;
import com.android.chongyunbao.view.fragment.OrderListView;

import java.util.List;

/**
 * Description: 订单列表的presenter
 */
public class OrderListPresenter extends Presenter<OrderListView> implements OrderActionContract {
    /**
     * 获取订单列表的model类
     */
    private OrderListModel orderListModel = new OrderListModelImpl();
    /**
     * 修改订单状态的model类
     */
    private CartModel cartModel = new CartModelImpl();
    /**
     * 订单操作的model类，成功后跳转到购物车
     */
    private OrderActionModel orderActionModel = new OrderActionModelImpl();

    public OrderListPresenter(OrderListView orderListView) {
        super(orderListView);
    }

    @Override
    public void loadOrderList(final Context context, String status, String page) {
        // The last-page flag passed to showOrders is the inverse of hasMore, so a response with
        // hasMore false marks the last page.
        orderListModel.loadOrderList(context, status, page, new OrderListModel.OrderListCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<OrderListEntity> orders = response.getList("list", new OrderListEntity());
                    view.showOrders(orders,!response.hasMore());
                }
                callOnStop();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            // On completion the view receives showOrders(null, false), so its implementation has
            // to accept a null list here.
            @Override
            public void onComplete() {
                view.showOrders(null,false);
                callOnStop();
            }
        });
    }

    @Override
    public void updateOrderStatus(final Context context, String id, final String status, final int index) {
        callOnStart();
        cartModel.updateOrderStatus(context, id, status, new CartModel.CartCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // Status "1" calls onOrderCancelled and "2" calls onOrderDeleted. Any other
                    // value, for example "3", calls onOrderReceived, so a new status code ends up
                    // there unless a branch is added.
                    if ("1".equals(status)) {
                        view.onOrderCancelled(index);
                    } else if ("2".equals(status)) {
                        view.onOrderDeleted(index);
                    } else {
                        view.onOrderReceived(index);
                    }
                }
                callOnStop();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void buyAgain(final Context context, String id) {
        orderActionModel.buyAgain(context, id, new OrderActionModel.OrderActionCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The cast needs the Context to be an OrderListActivity. Any non-null response
                // that fails this check shows the server's message as a toast instead. This
                // includes a successful response that arrives after the view has detached.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    context.startActivity(new Intent(context, CartListActivity.class));
                    ((OrderListActivity) context).finish();
                }else if (response != null) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                callOnStop();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
