/*
 * Fetches agent info through AgentManagerModelImpl and, on a successful response, hands the parsed
 * entity to the AgentDetailView and caches its grade. Every callback calls callOnStop, and this
 * class makes no matching callOnStart.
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
import com.android.chongyunbao.view.activity.AgentDetailView;

public class AgentInfoPresenter extends Presenter<AgentDetailView> implements AgentInfoContract {

    private AgentManagerModel agentModel = new AgentManagerModelImpl();

    public AgentInfoPresenter(AgentDetailView view) {
        super(view);
    }

    @Override
    public void loadAgentInfo(final Context context) {
        agentModel.fetchAgentInfo(context, new AgentManagerModel.AgentManagerCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Called before the checks, so it runs even when the response is rejected or the
                // view has gone.
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) return;
                // Parses the "list" key of the response into an AgentManagerEntity;
                // showAgentDetail is called even if the result is null.
                AgentManagerEntity entity = response.getObject("list", new AgentManagerEntity());
                view.showAgentDetail(entity);
                if (entity != null) {
                    // Only a non-null entity's grade is stored, under the "grade" key, the same
                    // key LoginPresenter writes at login.
                    CacheManager.getInstance().put(context, "grade", entity.getGrade());
                }
            }

            @Override
            public void onError(String msg) {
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
