/*
 * Shows the order's total and number, fills a single-choice list with the pay type names the
 * presenter loads, and submits payment for the order id once a type is checked. The paying flag
 * links pay() to the request callbacks. showPayResult clears it and closes the screen, so when
 * onRequestEnd still finds it set, the attempt did not pay and the PayDialog is offered. Its
 * pay-again action calls pay() again, which starts the same cycle.
 */
package com.android.chongyunbao.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.PayTypeEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.presenter.PayTypePresenter;
import com.android.chongyunbao.view.constom.PayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order ("order_id", "order_no", "total"): the user picks a pay type and pays; after an
 * attempt that did not pay, PayDialog offers finish, pay again or cancel.
 */
public class PayTypeActivity extends BaseActivity<PayTypePresenter> implements PayTypeView {
    private ListView listView;
    private PayDialog payDialog;
    /**
     * True from pay() until showPayResult or the next onRequestEnd; it tells a payment request
     * apart from the pay type request, which also ends in onRequestEnd.
     */
    private boolean paying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PayTypePresenter(this);
        initView();
        presenter.loadPayTypes(this);
    }

    @Override
    public void initView() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.pay_title);
        ((TextView) findViewById(R.id.tv_price)).setText(String.format(getString(R.string.rmb),
                getIntent().getStringExtra("total")));
        ((TextView) findViewById(R.id.tv_order_no)).setText(String.format(getString(R.string.pay_order_no),
                getIntent().getStringExtra("order_no")));
        listView = findViewById(R.id.list_view);
        // Single choice lets onClick read one checked position, where INVALID_POSITION means
        // nothing is checked yet.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        payDialog = new PayDialog(this);
        payDialog.setOnPayListener(new PayDialog.OnPayListener() {
            @Override
            public void onPayAction(int actionType, Dialog dialog) {
                if (actionType == PayDialog.FINISH_ACTION) {
                    dialog.dismiss();
                    finish();
                } else if (actionType == PayDialog.RESET_ACTION) {
                    dialog.dismiss();
                    // Goes through pay() so paying is set again and a second unpaid attempt shows
                    // the dialog again.
                    pay();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                if (listView.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    Toast.makeText(this, R.string.pay_choose, Toast.LENGTH_SHORT).show();
                } else {
                    pay();
                }
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    private void pay() {
        // Must be set before the request starts, because onRequestEnd reads it to decide whether
        // to show the dialog.
        paying = true;
        presenter.submitPayment(getIntent().getStringExtra("order_id"));
    }

    @Override
    public void showPayTypes(List<PayTypeEntity> list) {
        List<String> names = new ArrayList<>();
        // A null list leaves an empty adapter, so nothing can be checked and the pay button only
        // shows the prompt.
        if (list != null) {
            for (PayTypeEntity type : list) {
                names.add(type.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    /** The order is paid. */
    @Override
    public void showPayResult(ApiResponse response) {
        // Cleared here, so if onRequestEnd runs afterwards it finds the flag false and shows no
        // dialog.
        paying = false;
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    /** A payment that ended without showPayResult: ask what to do next. */
    @Override
    public void onRequestEnd() {
        dismissLoading();
        // Reset before posting, so a second onRequestEnd does not queue a second dialog.
        if (paying) {
            paying = false;
            // Posted so the dialog opens after the current callback returns; the isFinishing check
            // skips it when the screen is already closing, for example after back was pressed.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        payDialog.show();
                    }
                }
            });
        }
    }
}
