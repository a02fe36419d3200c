/*
 * Lists the customer-service conversations held by POPManager. onCreate fills the adapter from
 * POPManager.getSessionList(), registers this activity as a session-list listener, and unregisters
 * it in onDestroy. The adapter holds the SessionPresenter, so a row that is swiped open can start
 * a deletion; onSessionDelete then hides the loading indicator and removes that row by its shopId.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.presenter.SessionPresenter;
import com.android.chongyunbao.view.adapter.SessionAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;
import com.qiyukf.unicorn.api.pop.POPManager;

/**
 * The customer-service conversations, one row each with the last message and its time; a row
 * swiped open deletes its conversation.
 */
public class MsgListActivity extends BaseActivity<SessionPresenter> implements EmptyView,
        POPManager.OnSessionListChangedListener {

    private SessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SessionPresenter(this);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.msg_title);
        RefreshListView listView = findViewById(R.id.list_view);
        // Both refresh flags are off; the whole list comes at once from POPManager, not from
        // pages.
        listView.setRefreshEnabled(false, false);
        // Opens the swipe on rows; the adapter uses it to reach deletion.
        listView.setOpenSlide(true);
        adapter = new SessionAdapter(this, presenter);
        listView.setAdapter(adapter);
        // Passing true registers the listener; onDestroy passes false with the same instance, and
        // the two calls must stay paired.
        POPManager.addOnSessionListChangedListener(this, true);
        // The first fill uses the session list as it is when the screen opens.
        adapter.setSessions(POPManager.getSessionList());
    }

    @Override
    protected void onDestroy() {
        POPManager.addOnSessionListChangedListener(this, false);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_left) finish();
    }

    /** The deletion SessionPresenter started is done. */
    @Override
    public void onSessionDelete(String shopId) {
        // The indicator is hidden here too, before the row is removed.
        dismissLoading();
        adapter.removeSession(shopId);
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }
}
