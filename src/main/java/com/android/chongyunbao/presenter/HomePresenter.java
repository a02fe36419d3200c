/*
 * Loads the home screen through HouseIndexApi and passes the response's "list" object, read as one
 * HomeEntity, to the attached view; failures are shown only as a toast.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.HomeEntity;
import com.android.chongyunbao.model.goods.HouseIndexApi;
import com.android.chongyunbao.model.goods.HouseIndexApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.fragment.HomeView;

public class HomePresenter extends Presenter<HomeView> implements HomeContract {

    private HouseIndexApi homeModel;

    public HomePresenter(HomeView view) {
        super(view);
        homeModel = new HouseIndexApiImpl();
    }

    @Override
    public void loadHome(final Context context) {
        homeModel.fetchHouseIndex(context, new HouseIndexApi.HouseIndexCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop comes first in every callback, so it runs even when the response
                // failed or the view is detached.
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    HomeEntity homeEntity = response.getObject("list",new HomeEntity());
                    view.showHome(homeEntity);
                }
            }

            @Override
            public void onError(String message) {
                callOnStop();
                // The message is toasted with the caller's context; the view itself is not told of
                // the failure.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
