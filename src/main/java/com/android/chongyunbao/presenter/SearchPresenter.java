/*
 * Searches the goods for a ticket id and passes the "list" entries of a successful reply to a
 * SearchResultView.
 */
package com.android.chongyunbao.presenter;

import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.SearchModel;
import com.android.chongyunbao.model.goods.SearchModelImpl;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.SearchResultView;

import java.util.List;

/**
 * Description: 搜索商品的presenter
 */

public class SearchPresenter extends Presenter<SearchResultView> implements SearchContract {
    /**
     * 搜索商品的model
     */
    private SearchModel searchModel = new SearchModelImpl();

    public SearchPresenter(SearchResultView searchResultView) {
        super(searchResultView);
    }

    /**
     * The id goes to the model as it is. On success callOnStop runs first, so it also runs when
     * the response is null or failed.
     */
    @Override
    public void searchGoods(String ticketId) {
        searchModel.searchGoods(ticketId, new SearchModel.SearchCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<SearchGoodsEntity> searchGoods = response.getList("list", new SearchGoodsEntity());
                    view.showSearchResults(searchGoods);
                }
            }

            @Override
            public void onError(String message) {
                // This method has no Context parameter, so the toast uses the application context.
                Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                callOnStop();

            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
