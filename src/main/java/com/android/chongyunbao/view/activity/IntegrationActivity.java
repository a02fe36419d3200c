/*
 * Shows the user's points screen. onCreate sets the back button and title, then gives the layout's
 * list view an IntegrationAdapter, which supplies every row with nothing passed in but this
 * activity; no request is made here.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.view.adapter.IntegrationAdapter;

/**
 * The user's points: the current balance over the list of entries.
 */
public class IntegrationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.integration_title);
        ((ListView) findViewById(R.id.list_view)).setAdapter(new IntegrationAdapter(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration;
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; any other click is ignored.
        if (v.getId() == R.id.layout_left) finish();
    }
}
