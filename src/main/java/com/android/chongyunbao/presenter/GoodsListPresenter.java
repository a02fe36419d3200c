/*
 * Loads goods search results for a SearchGoodsView through two models that take the same filters:
 * keyword, category, sort order and a price range given as strings. One method runs a paged search
 * and the other loads through the all-pages model. Both hand the view the same three values from a
 * successful response: the "list" entries, a last-page flag and the "all_page" string. Errors
 * become toasts on the caller's context, and every callback calls callOnStop.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.GoodsPageModel;
import com.android.chongyunbao.model.goods.GoodsPageModelImpl;
import com.android.chongyunbao.model.goods.GoodsSearchModel;
import com.android.chongyunbao.model.goods.GoodsSearchModelImpl;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.SearchGoodsView;

import java.util.List;

/**
 * 搜索商品列表的presenter
 */

public class GoodsListPresenter extends Presenter<SearchGoodsView> implements GoodsSearchContract {

    /**
     * Model used by searchGoodsPage.
     */
    private GoodsSearchModel goodsSearchModel;
    /**
     * Model used by loadGoodsAllPages.
     */
    private GoodsPageModel goodsPageModel;

    public GoodsListPresenter(SearchGoodsView searchGoodsView) {
        super(searchGoodsView);
        goodsSearchModel = new GoodsSearchModelImpl();
        goodsPageModel = new GoodsPageModelImpl();
    }

    /**
     * The second argument to showSearchGoods is the inverse of hasMore, so true tells the view it
     * has received the last page. For example, a response with hasMore false gives true.
     */
    @Override
    public void searchGoodsPage(final Context context, String keyword,String category,String sort
            ,String maxPrice,String minPrice) {
        goodsSearchModel.searchGoodsPage(keyword, category,sort,maxPrice,minPrice, new GoodsSearchModel.GoodsSearchCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop runs before the success check, so it also runs when the response is
                // null or failed, or when the view has detached.
                callOnStop();
                if(response != null && response.isSuccess() && isViewAttached()){
                    List<SearchGoodsEntity> searchGoodsEntities = response.getList("list",new SearchGoodsEntity());
                    // The third argument is the response's "all_page", as the all-pages load passes it.
                    view.showSearchGoods(searchGoodsEntities,!response.hasMore(),response.getString("all_page"));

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
     * Results are handled the same way as in searchGoodsPage, and only the model differs. A change
     * to how results reach the view has to be made in both methods.
     */
    @Override
    public void loadGoodsAllPages(final Context context, String keyword, String category, String sort, String maxPrice, String minPrice) {
        goodsPageModel.loadGoodsAllPages(keyword, category, sort, maxPrice, minPrice, new GoodsPageModel.GoodsPageCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if(response != null && response.isSuccess() && isViewAttached()){
                    List<SearchGoodsEntity> searchGoodsEntities = response.getList("list",new SearchGoodsEntity());
                    view.showSearchGoods(searchGoodsEntities,!response.hasMore(),response.getString("all_page"));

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
}
