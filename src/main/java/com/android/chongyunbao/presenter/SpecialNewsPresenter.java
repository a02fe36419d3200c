/*
 * Fetches one page of special news through SpecialNewsModelImpl and shows it on the attached
 * SpecialNewsView. The page string goes to the model unchanged. Each callback calls callOnStop,
 * with no matching callOnStart in this class.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.SpecialNewsModel;
import com.android.chongyunbao.model.goods.SpecialNewsModelImpl;
import com.android.chongyunbao.model.entity.SpecialNewsEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.SpecialNewsView;

import java.util.List;

/**
 * Loads special news by page and passes both the parsed list and the raw data to the view.
 */
public class SpecialNewsPresenter extends Presenter<SpecialNewsView> implements SpecialNewsContract {

    private SpecialNewsModel specialNewsModel = new SpecialNewsModelImpl();

    public SpecialNewsPresenter(SpecialNewsView view) {
        super(view);
    }

    @Override
    public void loadSpecialNews(final Context context, String page) {
        specialNewsModel.fetchSpecialNews(context, page, new SpecialNewsModel.SpecialNewsCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Runs before the guards, so it is reached on every success path.
                callOnStop();
                if(response == null || !response.isSuccess())return;
                if (!isViewAttached()) return;
                // The "list" key is parsed into SpecialNewsEntity items. isLastPage from the same
                // response goes with them, so the view knows whether this was the final page.
                List<SpecialNewsEntity> list = response.getList("list",new SpecialNewsEntity());
                view.showSpecialNews(list,response.isLastPage());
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
}
