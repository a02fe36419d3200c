/*
 * Fetches cash data through CashModelImpl and shows the parsed CashEntity on the attached
 * CashView. No callOnStart is made here. Each callback calls callOnStop, and an error is also
 * shown as a short toast.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.CashEntity;
import com.android.chongyunbao.model.goods.CashModel;
import com.android.chongyunbao.model.goods.CashModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.CashView;

public class CashPresenter extends Presenter<CashView> implements CashContract{

    private CashModel cashModel = new CashModelImpl();
    public CashPresenter(CashView view) {
        super(view);
    }

    @Override
    public void loadCash(final Context context) {
        cashModel.fetchCash(context, new CashModel.CashCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Runs before the guards, so every success path reaches it.
                callOnStop();
                if(response == null||!response.isSuccess()) return;
                if (!isViewAttached()) return;
                // The "list" key is parsed into a CashEntity; a null result shows nothing rather
                // than passing null to the view.
                CashEntity entity = response.getObject("list",new CashEntity());
                if(entity!=null){
                    view.showCash(entity);
                }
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
