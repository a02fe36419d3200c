/*
 * Loads agent-manager data through AgentManagerModelImpl for an AgentManagerView, and forwards
 * share and QR-save requests to that view only while it is attached. The load path shows the
 * parsed entity and caches its grade, then calls callOnStop whatever the outcome.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.model.goods.AgentManagerModel;
import com.android.chongyunbao.model.goods.AgentManagerModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.AgentManagerView;

public class AgentManagerPresenter extends Presenter<AgentManagerView> implements AgentManagerContract {

    private AgentManagerModel agentModel = new AgentManagerModelImpl();
    public AgentManagerPresenter(AgentManagerView view) {
        super(view);
    }

    @Override
    public void loadAgentManagers(final Context context) {
        agentModel.fetchAgentInfo(context, new AgentManagerModel.AgentManagerCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // All three conditions must hold; if any fails nothing is shown, but callOnStop
                // below still runs.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    AgentManagerEntity entity = response.getObject("list",new AgentManagerEntity());
                    // Unlike AgentInfoPresenter, a null entity here skips both the view update and
                    // the grade cache write.
                    if(entity!=null){
                        view.showAgentDetail(entity);
                        CacheManager.getInstance().put(context,"grade",entity.getGrade());
                    }
                }
                callOnStop();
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

    /**
     * Pure pass-through to the view: no network call is made, and nothing happens when the view is
     * detached.
     */
    @Override
    public void showAgentManager(AgentManagerEntity entity) {
        if(isViewAttached()){
            view.showAgentManager(entity);
        }
    }

    /**
     * The same attached-only pass-through, asking the view to prompt for saving the QR code.
     */
    @Override
    public void askSaveQrCode() {
        if(isViewAttached()){
            view.askSaveQrCode();
        }
    }


}
