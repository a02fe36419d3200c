/*
 * Feeds the cart screen: category data is fetched through CategoryModel and its "list" object is
 * handed to the view, while items given to showCarts go straight to the view with no request.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.GoodsCartsEntity;
import com.android.chongyunbao.model.entity.NaTypeEntity;
import com.android.chongyunbao.model.goods.CategoryModel;
import com.android.chongyunbao.model.goods.CategoryModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.fragment.CartView;

import java.util.List;

public class CartPresenter extends Presenter<CartView> implements CartContract {

    private CategoryModel categoryModel;

    public CartPresenter(CartView view) {
        super(view);
        categoryModel = new CategoryModelImpl();
    }

    @Override
    public void loadNaTypes(final Context context) {
        categoryModel.fetchCategories(new CategoryModel.CategoryCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop runs before the success check, so it happens even when the response
                // failed or the view is gone.
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The "list" field is read as a single NaTypeEntity, not as a list.
                    NaTypeEntity entity = response.getObject("list", new NaTypeEntity());
                    view.showNaType(entity);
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
    public void showCarts(List<GoodsCartsEntity> items) {
        // Unlike the callbacks above, this has no attachment check, so it may only be called while
        // the view is attached.
        view.showCarts(items);
    }
}
