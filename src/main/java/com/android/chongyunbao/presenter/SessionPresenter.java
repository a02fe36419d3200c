/*
 * Deletes a session by id through POPManager, calling callOnStart first; no result comes back to
 * the presenter or its view.
 */
package com.android.chongyunbao.presenter;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.view.activity.EmptyView;
import com.qiyukf.unicorn.api.pop.POPManager;

public class SessionPresenter extends Presenter<EmptyView> implements SessionContract {

    public SessionPresenter(EmptyView view){
        super(view);
    }

    @Override
    public void deleteSession(String id) {
        callOnStart();
        POPManager.deleteSession(id, true);
    }
}
