/*
 * Lists cash records in a pull-to-refresh list. The presenter loads a CashEntity and calls
 * showCash, which hands it to CashAdapter. Pull-to-refresh repeats the same load, load-more does
 * nothing, and the cash button only shows a toast. onRequestEnd hides the loading indicator and
 * ends the list's refresh state.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.CashEntity;
import com.android.chongyunbao.presenter.CashPresenter;
import com.android.chongyunbao.view.adapter.CashAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

public class CashActivity extends BaseActivity<CashPresenter> implements CashView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    private CashAdapter cashAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CashPresenter(this);
        callOnStart();
    }

    private void callOnStart() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.agent_reflect);
        listView.setRefreshEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadCash(CashActivity.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        cashAdapter = new CashAdapter(this);
        listView.setAdapter(cashAdapter);
        // The first load starts here without onRequestStart, so no loading indicator is shown for
        // it.
        presenter.loadCash(this);
        tvCash.setOnClickListener(this);
    }

    @Override
    public void showCash(CashEntity cashEntity) {
        cashAdapter.setData(cashEntity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cash:
                // The button does no work beyond this toast.
                Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
        listView.onRefreshComplete();
    }
}
