/*
 * Drives the order-confirmation screen: it loads the order, submits it, edits a cart line's count
 * and shows a chosen discount, each through its own model. loadBuildOrder and submitOrder call
 * callOnStart before their request, and every callback calls callOnStop. A successful count change
 * triggers a second request through loadBuildOrder, so the order shown is refetched from the
 * server rather than patched locally.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.BuildOrderEntity;
import com.android.chongyunbao.model.goods.BuildOrderModel;
import com.android.chongyunbao.model.goods.BuildOrderModelImpl;
import com.android.chongyunbao.model.goods.OrderModel;
import com.android.chongyunbao.model.goods.OrderModelImpl;
import com.android.chongyunbao.model.goods.PayModel;
import com.android.chongyunbao.model.goods.PayModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.BuildOrderActivity;
import com.android.chongyunbao.view.activity.BuildOrderView;

public class BuildOrderPresenter extends Presenter<BuildOrderView> implements BuildOrderContract {

    /**
     * One model per request kind: order loading, order submission and cart count edits.
     */
    private BuildOrderModel buildOrderModel = new BuildOrderModelImpl();
    private PayModel payModel = new PayModelImpl();
    private OrderModel orderModel = new OrderModelImpl();

    public BuildOrderPresenter(BuildOrderView view) {
        super(view);
    }


    @Override
    public void loadBuildOrder(final Context context) {
        callOnStart();
        buildOrderModel.fetchBuildOrder(context, new BuildOrderModel.BuildOrderCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Called before the early returns, so it runs on every success path.
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) return;
                BuildOrderEntity entity = response.getObject("list", new BuildOrderEntity());
                view.showBuildOrder(entity);

            }

            @Override
            public void onError(String msg) {
                // A load error closes the screen. Context must be a BuildOrderActivity, or the
                // cast throws ClassCastException. The toast is then shown with that same context
                // after finish().
                callOnStop();
                ((BuildOrderActivity) context).finish();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void submitOrder(final Context context, String addressId, String ticketId, String remark) {
        callOnStart();
        payModel.submitOrder(context, addressId, ticketId, remark, new PayModel.PayCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) return;
                // The total, order number and order id are read as strings from the submit
                // response and passed to the view unchanged.
                String total = response.getString("total");
                String orderNo = response.getString("order_no");
                String orderId = response.getString("order_id");
                view.showOrderInfo(total, orderNo, orderId);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void updateQuantity(final Context context, String cartId, String goodsNum) {
        // updateQuantity does not call callOnStart itself, yet every callback still calls callOnStop.
        orderModel.editCartNum(context, cartId, goodsNum, new OrderModel.OrderCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                // A null response is dropped, but a response that is not a success is still
                // checked below for code "199".
                if (response == null) {
                    return;
                }
                if (!isViewAttached()) return;
                // Both a success and a "199" code show the loading state and refetch the order.
                // Any other code leaves the screen as it was.
                if (response.isSuccess() || "199".equals(response.getCode())) {
                    view.showLoading();
                    loadBuildOrder(context);
                }

            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });

    }

    @Override
    public void applyDiscount(String discount, boolean cancelable) {
        // Only updates the view: the discount string and cancelable flag pass through unchanged,
        // and nothing is sent to the server.
        if (isViewAttached()) {
            view.showDiscount(discount, cancelable);
        }
    }
}
