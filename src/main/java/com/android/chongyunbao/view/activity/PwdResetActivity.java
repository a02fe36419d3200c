/*
 * Collects the new password twice and passes both, untrimmed, with the "phone" extra to
 * PwdResetPresenter.resetPassword. The presenter reports back through the loading callbacks and
 * through onPasswordReset, which hands off to SettingActivity.logOut.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.presenter.PwdResetPresenter;
import com.android.chongyunbao.view.constom.MultiEditTextView;

/**
 * Second step of resetting the password: the new one twice, for the phone VerifyActivity checked
 * (extra "phone").
 */
public class PwdResetActivity extends BaseActivity<PwdResetPresenter> implements StateView {

    @BindView(R.id.edit_pwd)
    MultiEditTextView editPwd;
    @BindView(R.id.edit_repwd)
    MultiEditTextView editRepwd;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PwdResetPresenter(this);
        initView();
    }

    @Override
    public void initView() {
        setLeftButton(R.drawable.back_white, "", true);
        setTitle(R.string.setting_reset_pwd);
        // Only the confirm button is wired here; the back button comes from setLeftButton and is
        // handled in onClick.
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // This screen compares nothing itself; both entries go to the presenter exactly as
                // typed, together with the phone extra, which may be null if absent.
                presenter.resetPassword(getIntent().getStringExtra("phone"), editPwd.getText().toString(),
                        editRepwd.getText().toString(), this);
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    /** The password is reset: log in again with it. */
    @Override
    public void onPasswordReset() {
        SettingActivity.logOut(this);
    }
}
