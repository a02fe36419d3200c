/*
 * Loads one page of a special list by id and passes the parsed result to a SpecialListView.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.SpecialListModel;
import com.android.chongyunbao.model.goods.SpecialListModelImpl;
import com.android.chongyunbao.model.entity.SpecialListEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.SpecialListView;

/**
 * 专辑列表数据presenter
 */
public class SpecialListPresenter extends Presenter<SpecialListView> implements StringPairAction{

    private SpecialListModel specialModel = new SpecialListModelImpl();

    public SpecialListPresenter(SpecialListView specialListView) {
        super(specialListView);
    }

    /**
     * The reply's "list" key is parsed as a single SpecialListEntity, not as a list. The context
     * is used only for the error toast.
     */
    @Override
    public void loadSpecialList(final Context context, String id, String pageNum) {
        specialModel.loadSpecialList(id, pageNum, new SpecialListModel.SpecialListCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
               // callOnStop runs before the check, so it also runs for a null or failed reply or a
               // detached view.
               callOnStop();
                if(apiResponse !=null && apiResponse.isSuccess() && isViewAttached()){
                    SpecialListEntity specialListEntity = apiResponse.getObject("list",new SpecialListEntity());
                    view.showSpecialList(specialListEntity);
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
