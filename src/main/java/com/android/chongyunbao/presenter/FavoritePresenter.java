/*
 * Drives the favorites list. loadFavorites fetches a page and passes its items and an end-of-list
 * flag to the view. toggleFavorite sends a collection action for one item and, on success, tells
 * the view which position changed. Each callback ends with callOnStop, but only toggleFavorite
 * calls callOnStart.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.HouseListEntity;
import com.android.chongyunbao.model.goods.CollectApi;
import com.android.chongyunbao.model.goods.CollectApiImpl;
import com.android.chongyunbao.model.goods.FavoriteListApi;
import com.android.chongyunbao.model.goods.FavoriteListApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.HouseListView;

import java.util.List;

public class FavoritePresenter extends Presenter<HouseListView> implements FavoriteContract {

    /**
     * This model serves page loads.
     */
    private FavoriteListApi favoriteListApi;
    /**
     * This model serves the per-item toggle.
     */
    private CollectApi collectApi;

    public FavoritePresenter(HouseListView view) {
        super(view);
        favoriteListApi = new FavoriteListApiImpl();
        collectApi = new CollectApiImpl();
    }

    @Override
    public void loadFavorites(Context context, String page) {
        favoriteListApi.fetchFavorites(context, page, new FavoriteListApi.FavoriteListCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                    // Items are read from the response's favorite list.
                    List<HouseListEntity> entityList = apiResponse.getList("favorite", new HouseListEntity());
                    // The flag is the inverse of hasMore. A response with more pages sends false,
                    // and the last page sends true.
                    view.showHouses(entityList,!apiResponse.hasMore());
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // The toast uses the context passed to loadFavorites.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                // The API calls onComplete only when no response came back, so the view, while
                // attached, gets a null list that is not marked as the last page.
                if (isViewAttached()) {
                    view.showHouses(null,false);
                }
                callOnStop();
            }
        });
    }

    @Override
    public void toggleFavorite(Context context, HouseListEntity entity, String type, int position) {
        // Marks the start before the request so that the matching callOnStop in each callback has
        // a start to close.
        callOnStart();
        // entity is dereferenced at once, so a null entity fails before any request is made.
        collectApi.dealCollection(context, entity.getId(), type, new CollectApi.CollectCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                    // Only the given position is reported. The list itself is not reloaded.
                    view.onItemChanged(position);
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // Failures show the server message and leave the row unchanged.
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
