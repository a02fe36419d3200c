/*
 * Loads the agent managers for a uid and passes them, sorted by AgentComparator, to the attached
 * view. It also forwards keyword lists to the same view. Each load calls callOnStart first, and
 * each of the three callbacks calls callOnStop, so both ends of a request are signalled whichever
 * way it ends.
 */
package com.android.chongyunbao.presenter;

import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.model.goods.AgentApi;
import com.android.chongyunbao.model.goods.AgentApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.util.AgentComparator;
import com.android.chongyunbao.view.activity.AgentManagerListView;

import java.util.Collections;
import java.util.List;

public class AgentPresenter extends Presenter<AgentManagerListView> implements KeywordContract {

    /**
     * The model is created by the constructor and used for every load.
     */
    private AgentApi agentApi;
    /**
     * One comparator instance is reused for each sort.
     */
    private AgentComparator agentComparator;

    public AgentPresenter(AgentManagerListView view) {
        super(view);
        agentApi = new AgentApiImpl();
        agentComparator = new AgentComparator();
    }


    @Override
    public void loadAgentManagers(String uid) {
        callOnStart();
        agentApi.fetchAgentManagers(uid, new AgentApi.AgentCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Success is checked again here, and the view is touched only while it is
                // attached.
                if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                    List<AgentManagerEntity> entityList = apiResponse.getList("list", new AgentManagerEntity());
                    // A null or empty list skips sorting but is still passed to the view
                    // unchanged, null included.
                    if (entityList != null && entityList.size() > 0) {
                        Collections.sort(entityList, agentComparator);
                    }
                    view.showAgentManagers(entityList);
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // The toast uses the application context, so it does not depend on the view being
                // attached.
                Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                // This is reached for a null response, and only ends the loading state.
                callOnStop();
            }
        });
    }

    @Override
    public void showKeywords(List<String> keywords) {
        // Keywords are dropped when no view is attached.
        if (isViewAttached()){
            view.showAgentNames(keywords);
        }
    }
}
