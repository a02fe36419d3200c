/*
 * Inflates the register layout into this vertical LinearLayout and exposes its five text fields
 * through getters. One host listener serves both the send-code and register buttons. After sending
 * a code, the host calls startCountdown, which disables the send button. A Handler runnable then
 * rewrites its label once a second until the button is enabled again, and detaching from the
 * window cancels any pending tick.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;

/**
 * The register tab: phone, SMS code with its send button (tv_send_code), user name, password and
 * company info, and the register button (tv_register).
 */
public class SelectRegisterView extends LinearLayout {

    private EditText editPhone;
    private EditText editCode;
    private EditText editName;
    private EditText editPwd;
    private EditText editInfo;
    private TextView tvSendCode;

    /**
     * It is built with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private final Handler handler = new Handler();
    private int countdown;

    /**
     * Shows the seconds left once a second; at the end the button reads "get code" again and is
     * enabled.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Traced from startCountdown: 60 is shown at once and decremented, then 59 a second
            // later, and so on down to 1. The next tick finds 0 and restores the label, so the
            // button returns about 60 seconds after the start.
            if (countdown > 0) {
                tvSendCode.setText(countdown + "s后重发");
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                tvSendCode.setText(R.string.msg_code);
                tvSendCode.setEnabled(true);
            }
        }
    };

    public SelectRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_select_register, this);
        editPhone = findViewById(R.id.edit_register_phone);
        editCode = findViewById(R.id.edit_register_code);
        editName = findViewById(R.id.edit_register_name);
        editPwd = findViewById(R.id.edit_register_pwd);
        editInfo = findViewById(R.id.edit_register_info);
        tvSendCode = findViewById(R.id.tv_send_code);
    }

    /**
     * The same listener gets both clicks, so it must tell them apart by the clicked view's id.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        tvSendCode.setOnClickListener(listener);
        findViewById(R.id.tv_register).setOnClickListener(listener);
    }

    /** Disables the send button for 60 seconds after a code went out. */
    public void startCountdown() {
        tvSendCode.setEnabled(false);
        countdown = 60;
        handler.post(countdownTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the queued tick stops the runnable from reposting itself after the view has
        // left the window.
        handler.removeCallbacks(countdownTask);
        super.onDetachedFromWindow();
    }

    public String getPhone() {
        return editPhone.getText().toString();
    }

    public String getCode() {
        return editCode.getText().toString();
    }

    public String getName() {
        return editName.getText().toString();
    }

    public String getPassword() {
        return editPwd.getText().toString();
    }

    public String getInfo() {
        return editInfo.getText().toString();
    }
}
