/*
 * Loads pages of profit records for a type and status, and gives a ProfitView the "list" entries
 * and a last-page flag from each successful reply.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.ProfitModel;
import com.android.chongyunbao.model.goods.ProfitModelImpl;
import com.android.chongyunbao.model.entity.ProfitEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.ProfitView;

import java.util.List;

/**
 * Description: 获取收益的Presenter控制类
 */

public class ProfitPresenter extends Presenter<ProfitView> implements ProfitContract {
    /**
     * 获取收益的model
     */
    private ProfitModel profitModel;

    /**
     * The single model is created together with the presenter.
     */
    public ProfitPresenter(ProfitView profitView) {
        super(profitView);
        profitModel = new ProfitModelImpl();
    }

    /**
     * Type, page and status go to the model unchanged as strings. The flag passed to showProfits
     * is true when hasMore is false, which marks the last page.
     */
    @Override
    public void loadProfits(final Context context, String type, String page, String status) {

        profitModel.loadProfits(context, type, page, status, new ProfitModel.ProfitCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop runs before the check, so it also runs for a null or failed reply or
                // a detached view.
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<ProfitEntity> profits = response.getList("list", new ProfitEntity());
                    view.showProfits(profits, !response.hasMore());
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
