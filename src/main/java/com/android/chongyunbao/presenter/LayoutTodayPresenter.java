/*
 * Fetches today's layout through LayoutModelImpl and shows the parsed LayoutTodayEntity on the
 * attached LayoutTodayView. Every callback calls callOnStop, and none is paired with a callOnStart
 * in this class.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.LayoutTodayEntity;
import com.android.chongyunbao.model.goods.LayoutModel;
import com.android.chongyunbao.model.goods.LayoutModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.LayoutTodayView;

public class LayoutTodayPresenter extends Presenter<LayoutTodayView> implements LayoutTodayContract{

    private LayoutModel layoutModel = new LayoutModelImpl();
    public LayoutTodayPresenter(LayoutTodayView view) {
        super(view);
    }

    @Override
    public void loadLayoutToday(final Context context) {
        layoutModel.fetchLayoutToday(context, new LayoutModel.LayoutCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if(response == null||!response.isSuccess())return;
                if (!isViewAttached()) return;
                // The "list" key is parsed and handed to the view without a null check, unlike
                // CashPresenter.
                LayoutTodayEntity entity = response.getObject("list",new LayoutTodayEntity());
                view.showLayoutToday(entity);
            }

            @Override
            public void onError(String msg) {
                // On error only a toast is shown. The view receives nothing, unlike
                // TicketPresenter, which passes it null.
                callOnStop();
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
