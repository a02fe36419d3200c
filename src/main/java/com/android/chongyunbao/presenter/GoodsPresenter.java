/*
 * Backs the goods detail screen with four separate models: specs, goods info, favourites and cart.
 * Spec, info and favourite requests call callOnStart before the request. Every callback of every
 * request calls callOnStop. Each success path touches the view only when the response succeeded
 * and the view is still attached. Errors appear as short toasts.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.model.entity.SpecEntity;
import com.android.chongyunbao.model.goods.CartApi;
import com.android.chongyunbao.model.goods.CartApiImpl;
import com.android.chongyunbao.model.goods.DealCollectApi;
import com.android.chongyunbao.model.goods.DealCollectApiImpl;
import com.android.chongyunbao.model.goods.GoodsIdApi;
import com.android.chongyunbao.model.goods.GoodsIdApiImpl;
import com.android.chongyunbao.model.goods.SpecModel;
import com.android.chongyunbao.model.goods.SpecModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.GoodsInfoView;

import java.util.List;

/**
 * Goods detail presenter: specs, info, the favourite toggle and adding to the cart.
 */
public class GoodsPresenter extends Presenter<GoodsInfoView> implements GoodsContract{

    /**
     * Each model is created with the presenter and kept for its lifetime.
     */
    private GoodsIdApi goodsInfoModel = new GoodsIdApiImpl();
    private DealCollectApi collectModel = new DealCollectApiImpl();
    private CartApi cartModel = new CartApiImpl();
    private SpecModel specModel = new SpecModelImpl();


    public GoodsPresenter(GoodsInfoView view) {
        super(view);
    }

    @Override
    public void loadSpecs(String id, String spec) {
        // loadSpecs takes no Context, so its error toast falls back to MyApplication.getContext().
        // The id and spec go to the spec model unchanged.
        callOnStart();
        specModel.fetchSpecs(id, spec, new SpecModel.SpecCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if(response == null||!response.isSuccess())return;
                if (!isViewAttached()) return;
                // The spec list comes from the "data" key, while price, stock and id are separate
                // top-level strings of the same response; all four reach showSpecs in one call.
                List<SpecEntity> list = response.getList("data", new SpecEntity());
                view.showSpecs(list,response.getString("price"),response.getString("stock"),response.getString("id"));
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(MyApplication.getContext(),msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void loadGoodsInfo(final Context context, String id) {
        callOnStart();
        goodsInfoModel.fetch(context, id, new GoodsIdApi.IdCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Unlike the spec load, callOnStop here runs after the view update, at the end of
                // every success path.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The goods object is parsed into a GoodsInfoEntity, and the cart count and
                    // url are read as strings beside it.
                    GoodsInfoEntity goods = response.getObject("goods", new GoodsInfoEntity());
                    String cartNum = response.getString("cart_num");
                    String url = response.getString("url");
                    view.showGoodsInfo(goods,cartNum,url);
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            // This callback set has onEmpty in place of onComplete; an empty result only calls
            // callOnStop and leaves the view unchanged.
            @Override
            public void onEmpty() {
                callOnStop();
            }
        });
    }

    @Override
    public void toggleCollect(final Context context, String id, String type) {
        callOnStart();
        // type "add" adds the goods to the favourites, "del" removes it. On success the view
        // flips its favourite mark.
        collectModel.dealCollection(context, id, type, new DealCollectApi.DealCollectCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // When the request fails or the view has gone, onCollectToggled is not called, so
                // the view's mark stays as it was.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.onCollectToggled();
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void addToCart(Context context, String id, String specId,
                          String specArray, String count, String bargain) {
        // No callOnStart here, though every callback calls callOnStop.
        // joinCart takes the quantity, the spec values and the spec id in that order.
        cartModel.joinCart(context, id, count, specArray, specId, bargain, new CartApi.CartCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The goods_num string from the response is the cart's new count.
                    view.onAddedToCart(response.getString("goods_num"));
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // The toast uses MyApplication's context even though addToCart receives a Context
                // of its own.
                Toast.makeText(MyApplication.getContext(),msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
