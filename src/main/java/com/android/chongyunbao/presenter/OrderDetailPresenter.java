/*
 * Backs an order detail screen. It loads one order, changes its status and buys its goods again,
 * each through its own model. Results reach the OrderDetailView only when the response is non-null
 * and successful and the view is attached, and errors become toasts on the passed Context. Buying
 * again does not update the view. It opens the cart screen and finishes the current activity, so
 * the Context passed to buyAgain has to be the OrderDetailActivity. The models are set by field
 * initialisers, which run before the constructor body.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.OrderDetailEntity;
import com.android.chongyunbao.model.goods.CartModel;
import com.android.chongyunbao.model.goods.CartModelImpl;
import com.android.chongyunbao.model.goods.OrderActionModel;
import com.android.chongyunbao.model.goods.OrderActionModelImpl;
import com.android.chongyunbao.model.goods.OrderModel;
import com.android.chongyunbao.model.goods.OrderModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.CartListActivity;
import com.android.chongyunbao.view.activity.OrderDetailActivity;
import com.android.chongyunbao.view.activity.OrderDetailView;

/**
 * 订单详情的presenter
 */
public class OrderDetailPresenter extends Presenter<OrderDetailView> implements RequestContract {
    /**
     * 获取订单详情的model类
     */
    private OrderModel orderModel = new OrderModelImpl();
    /**
     * 修改订单状态的model类
     */
    private CartModel cartModel = new CartModelImpl();
    /**
     * 订单操作的model类，成功后跳转到购物车
     */
    private OrderActionModel orderActionModel = new OrderActionModelImpl();

    /**
     * Only passes the view to the superclass; the field initialisers have already created the
     * models.
     */
    public OrderDetailPresenter(OrderDetailView orderDetailView) {
        super(orderDetailView);
    }

    /**
     * 加载订单详情
     */
    @Override
    public void loadOrderDetail(final Context context, String orderId) {
        callOnStart();
        // The order is read from the response's "list" key as a single object, not as a list.
        orderModel.loadOrderDetail(context, orderId, new OrderModel.OrderCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    OrderDetailEntity order = response.getObject("list", new OrderDetailEntity());
                    view.showOrderDetail(order);
                }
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

    /**
     * The view gets back the index and status it was called with, not values from the response.
     * Once the server accepts the change, the screen shows the requested status.
     */
    @Override
    public void updateOrderStatus(final Context context, String id, final String status, final int index) {
        callOnStart();
        cartModel.updateOrderStatus(context, id, status, new CartModel.CartCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.showOrderStatus(index, status);
                }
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
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The cast below throws ClassCastException for any Context other than an
                    // OrderDetailActivity.
                    context.startActivity(new Intent(context, CartListActivity.class));
                    ((OrderDetailActivity)context).finish();
                }
                // callOnStop runs after the navigation. It also runs on a failed response, which
                // produces no other feedback here.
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
