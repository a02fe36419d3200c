/*
 * Screen that links a phone number to an account. The user enters a phone number, an SMS code, two
 * more text fields and a password, and onClick checks them before any presenter call. They are
 * then handed to LoginPresenter.register together with the openid, nickname and headImgUrl extras
 * of the starting intent. onRequestStart, onRequestEnd, onCodeSent and onLoggedIn are the
 * PageStateView callbacks that react to requests: they toggle the loading view, start the resend
 * countdown or leave for MainActivity. handler and countdown are shared by onCodeSent,
 * countdownTask and onDestroy.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.presenter.LoginPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.constom.MultiEditTextView;

public class BindingActivity extends BaseActivity<LoginPresenter> implements PageStateView {

    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.edit_code)
    MultiEditTextView editCode;
    @BindView(R.id.edit_owd)
    MultiEditTextView editPwd;

    /**
     * Created in callOnStart and null before that, which is why onDestroy checks it.
     */
    private Handler handler;
    /**
     * Seconds left before a new code may be requested; onCodeSent sets it to 60 and countdownTask
     * lowers it.
     */
    private int countdown;

    /**
     * Re-posts itself every second. Starting from 60, it shows 60 down to 0 and then, on the run
     * where countdown is -1, restores the label and re-enables tvMsg, so the button stays disabled
     * for about 61 seconds.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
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
        // The presenter must exist before any click reaches onClick.
        presenter = new LoginPresenter(this);
        // Uses tvMsg and tvBind, so the bound views must already be set when this runs.
        callOnStart();
    }

    @Override
    public void callOnStart() {
        // A no-argument Handler uses the current thread's looper, here the main one, so
        // countdownTask may touch views.
        handler = new Handler();
        setLeftButton(R.drawable.back_white,"",true);
        setTitle(R.string.binding_phone);

        tvMsg.setOnClickListener(this);
        tvBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_msg:
                // The empty check comes first, so isPhoneNumber is never given an empty string;
                // tv_bind repeats the same two checks.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(this, R.string.login_phone_toast, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isPhoneNumber(editPhone.getText().toString())) {
                    Toast.makeText(this, R.string.login_phone_toast2, Toast.LENGTH_SHORT).show();
                } else {
                   presenter.sendBindCode(editPhone.getText().toString(),this);
                }
                break;
            case R.id.tv_bind:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(this, R.string.login_phone_toast, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isPhoneNumber(editPhone.getText().toString())) {
                    Toast.makeText(this, R.string.login_phone_toast2, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editMsg.getText().toString())) {
                    Toast.makeText(this, R.string.code_hint, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                    Toast.makeText(this, R.string.register_hint, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    Toast.makeText(this, R.string.pwd_hing, Toast.LENGTH_SHORT).show();
                } else {
                  // Argument order is phone, editMsg, editPwd, editCode, then the intent extras;
                  // getStringExtra yields null for any extra the starting intent lacks.
                  presenter.register(this,editPhone.getText().toString(),editMsg.getText().toString(),editPwd.getText().toString(),
                          editCode.getText().toString(),getIntent().getStringExtra("openid"),getIntent().getStringExtra("nickname")
                          ,getIntent().getStringExtra("headImgUrl"));
                }
                break;
            // A click on layout_left closes this screen.
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    @Override
    public void onCodeSent() {
        // A disabled view gets no clicks, so the countdown can't be restarted while it runs;
        // posting at once shows the first value immediately instead of after one second.
        tvMsg.setEnabled(false);
        countdown = 60;
        handler.post(countdownTask);
    }

    /**
     * Sets result BIND_RESULT for the caller before opening MainActivity with exit=false. finish()
     * only schedules teardown, so the toast after it still has a valid context.
     */
    @Override
    public void onLoggedIn() {
        setResult(LoginActivity.BIND_RESULT);
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("exit",false);
        startActivity(intent);
        finish();
        Toast.makeText(this, R.string.login_success, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops countdownTask from re-posting itself and touching views
        // after destruction.
        if (handler!=null)
        handler.removeCallbacks(countdownTask);
    }
}
