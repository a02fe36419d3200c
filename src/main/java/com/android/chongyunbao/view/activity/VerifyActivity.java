/*
 * Lets the user request an SMS code for a phone number and then submit it, handing both steps to
 * VerifyPresenter with the purpose "reset". The phone field is prefilled from the "phone" string
 * kept in CacheManager. The overridden callbacks react to the outcomes. onRequestStart and
 * onRequestEnd show and hide loading, onCodeSent disables the send button and starts a one-second
 * countdown on handler, and onCodeVerified opens PwdResetActivity with the phone and finishes.
 * initView must have run before onCodeSent, because the countdown needs handler.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.presenter.VerifyPresenter;
import com.android.chongyunbao.view.constom.MultiEditTextView;

/**
 * First step of resetting the password: an SMS code proves the phone number, then
 * PwdResetActivity takes the new password.
 */
public class VerifyActivity extends BaseActivity<VerifyPresenter> implements LoadStateView {

    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private Handler handler;
    private int countdown;

    /** Shows the seconds left until another code may be sent, then re-enables tvMsg. */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the text shows 60 down to 0, one value per second. The tick after
            // 0 finds -1 and re-enables the button, about 61 seconds after the first tick.
            if (countdown >= 0) {
                tvMsg.setText(countdown + "s后重发");
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                tvMsg.setText(R.string.msg_code);
                tvMsg.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VerifyPresenter(this);
        initView();
    }

    @Override
    public void initView() {
        // The handler is created on the main thread, so countdownTask runs there and may touch
        // tvMsg.
        handler = new Handler();
        setLeftButton(R.drawable.back_white, "", true);
        setTitle(R.string.verify_phone);
        editPhone.setText(CacheManager.getInstance().getString(this, "phone"));
        tvMsg.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg:
                // The code's purpose, as "reg" and "bind" are for the other two senders.
                presenter.sendVerifyCode(editPhone.getText().toString(), "reset", this);
                break;
            case R.id.tv_next:
                // The raw field texts are passed on with no checks made here.
                presenter.checkVerifyCode(editPhone.getText().toString(), editMsg.getText().toString(), this);
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    /** The code was sent: no other one until the countdown ends. */
    @Override
    public void onCodeSent() {
        tvMsg.setEnabled(false);
        countdown = 60;
        // post runs the first tick at once rather than a second later. Disabling tvMsg first keeps
        // it from asking for another code while the chain runs.
        handler.post(countdownTask);
    }

    /** The code was right: on to the new password. */
    @Override
    public void onCodeVerified() {
        // The phone is read from the field at this moment, not from when the code was sent.
        startActivity(new Intent(this, PwdResetActivity.class).putExtra("phone", editPhone.getText().toString()));
        // Finishing means Back on the reset screen does not return to this step.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task stops the self-reposting chain, which would otherwise keep updating
        // tvMsg after destroy.
        if (handler != null) handler.removeCallbacks(countdownTask);
    }
}
