/*
 * Connects the cart screen to four models: listing, removal, selection totals and count edits each
 * post a request and answer through CartView. Positions, selection flags and counts are captured
 * by the callbacks and handed back unchanged once the server replies, so a row changes only after
 * a confirmed answer. Removal, totals and count edits bracket their request with callOnStart, and
 * every callback path ends in callOnStop. Error messages become toasts through the given Context.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.CartEntity;
import com.android.chongyunbao.model.goods.CartModel;
import com.android.chongyunbao.model.goods.CartModelImpl;
import com.android.chongyunbao.model.goods.OrderModel;
import com.android.chongyunbao.model.goods.OrderModelImpl;
import com.android.chongyunbao.model.goods.QuantityModel;
import com.android.chongyunbao.model.goods.QuantityModelImpl;
import com.android.chongyunbao.model.goods.TotalModel;
import com.android.chongyunbao.model.goods.TotalModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.CartView;

import java.util.List;

/**
 * Cart screen presenter: loads the cart, removes items, refreshes totals on selection and changes
 * item counts.
 */
public class CartListPresenter extends Presenter<CartView> implements CartListContract {

    private CartModel cartModel = new CartModelImpl();
    private QuantityModel quantityModel = new QuantityModelImpl();
    private TotalModel totalModel = new TotalModelImpl();
    /**
     * countModel is an OrderModel; here it only serves count edits through editCartNum.
     */
    private OrderModel countModel = new OrderModelImpl();

    public CartListPresenter(CartView view) {
        super(view);
    }

    @Override
    public void loadCart(final Context context, String page) {
        cartModel.fetchCart(context, page, new CartModel.CartListCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Unlike most presenters here, stop is signalled after the view update, on every
                // path.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // A missing "list" key may give null here; a missing total or discount below
                    // becomes "" through optString, never null.
                    List<CartEntity> list = response.getList("list",new CartEntity());
                    // Total and discount come through optString rather than getString.
                    view.showCartItems(list,response.optString("total"),response.optString("discount"));
                }
                callOnStop();

            }

            @Override
            public void onError(String msg) {
                // The toast needs only the context, so it shows even without an attached view.
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                // An empty response clears the list, with total "0" and an empty discount.
                view.showCartItems(null,"0","");
                callOnStop();
            }
        });
    }

    @Override
    public void removeItems(final Context context, String cartIds, final int position) {
        // cartIds may name several items, yet only one position is reported back to the view.
        callOnStart();
        // The position is captured so the removed row can be reported once the server confirms.
        quantityModel.removeItem(context, cartIds, new QuantityModel.QuantityCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The row leaves the view only after a successful response, so a failure
                    // leaves the list unchanged.
                    view.onItemRemoved(position);
                }
                callOnStop();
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

    /**
     * select is captured and applied only once the server's totals for the new choice have
     * arrived.
     */
    @Override
    public void loadCartTotal(final Context context, String chosenCartIds, final int position, final boolean select) {
        callOnStart();
        totalModel.fetchCartTotal(context, chosenCartIds, new TotalModel.TotalCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // getString gives null for a missing key here, unlike the optString used in
                    // loadCart.
                    String total = response.getString("total");
                    String discount = response.getString("discount");
                    // The selection flag is applied only together with the server's new total and
                    // discount, so the three stay consistent.
                    view.updateSelection(position, select, total, discount);
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // On failure the selection is not applied, so the row keeps its previous state.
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
    public void updateQuantity(final Context context, String cartId, final String count, final int position, final boolean isAdd) {
        callOnStart();
        // count is sent as given and echoed back to the view on success.
        countModel.editCartNum(context, cartId, count, new OrderModel.OrderCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // On code "200" with a view attached, the new count is applied whether it rose
                    // or fell.
                    view.updateCount(position, count, isAdd);
                } else if (response != null && response.getCode().equals("199") && !isAdd) {
                    view.updateCount(position, count, isAdd);
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every path of onSuccess, pairing with the callOnStart above.
                callOnStop();

            }

            @Override
            public void onError(String msg) {
                // Transport or server failures leave the displayed count unchanged.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
