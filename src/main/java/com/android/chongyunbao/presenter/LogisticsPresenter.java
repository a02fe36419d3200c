/*
 * Fetches the delivery timeline for one order number through ExpressApi and hands the response's
 * "list" entries to the attached view in one call, with no paging.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.LogisticsTimeEntity;
import com.android.chongyunbao.model.goods.ExpressApi;
import com.android.chongyunbao.model.goods.ExpressApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.LogisticsTimeView;

import java.util.List;

public class LogisticsPresenter extends Presenter<LogisticsTimeView> implements LogisticsContract {

    private ExpressApi logisticsModel;

    public LogisticsPresenter(LogisticsTimeView view) {
        super(view);
        logisticsModel = new ExpressApiImpl();
    }

    @Override
    public void loadLogistics(final Context context, String orderNo) {
        // orderNo goes to the model unchanged and no callOnStart is made, yet each callback still
        // calls callOnStop.
        logisticsModel.fetchExpress(orderNo, new ExpressApi.ExpressCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<LogisticsTimeEntity> timeEntityList = response.getList("list",new LogisticsTimeEntity());
                    // The whole timeline arrives at once; for a failed response or a detached view
                    // the view is not called at all.
                    view.showLogisticsTimes(timeEntityList);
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
