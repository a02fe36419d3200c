/*
 * Shows the delivery steps for one order. onCreate creates the presenter, then callOnStart reads
 * the order from the "entity" extra, attaches the adapter and shows loading before the request.
 * loadLogistics asks by order number, and showLogisticsTimes hands the adapter both the list and
 * the order. onRequestEnd hides the loading indicator.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.LogisticsTimeEntity;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.LogisticsPresenter;
import com.android.chongyunbao.view.adapter.LogisticsAdapter;

import java.util.List;

/**
 * The delivery steps of the order in "entity", newest first, followed by the order's own steps.
 */
public class LogisticsListActivity extends BaseActivity<LogisticsPresenter> implements LogisticsTimeView {
    private OrderListEntity order;
    private LogisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LogisticsPresenter(this);
        // Must run before the request, because it sets order; without the "entity" extra,
        // getOrder_no throws NullPointerException.
        callOnStart();
        presenter.loadLogistics(this, order.getOrder_no());
    }

    @Override
    public void callOnStart() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.logistics);
        order = getIntent().getParcelableExtra("entity");
        adapter = new LogisticsAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // The indicator is shown here, before the request is even made.
        onRequestStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void showLogisticsTimes(List<LogisticsTimeEntity> list) {
        // The order goes along so the adapter can build the order's own steps after the delivery
        // list.
        adapter.setLogistics(list, order);
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_left) finish();
    }
}
