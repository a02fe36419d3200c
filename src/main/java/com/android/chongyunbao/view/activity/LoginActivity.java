/*
 * Runs the login and register tabs and the WeChat sign-in, and hands each action to UserPresenter
 * with this activity as the view. switchTab toggles which form is shown. Clicks from the header
 * views and from the buttons inside SelectLoginView and SelectRegisterView all reach one onClick,
 * which dispatches by view id. The presenter reports back: onLoggedIn opens MainActivity and
 * closes, onRegistered returns to the login tab, and onWeChatNotBound starts BindingActivity for a
 * result. onActivityResult passes every result to UMShareAPI and closes this screen once a bind
 * succeeds.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.presenter.UserPresenter;
import com.android.chongyunbao.view.constom.SelectLoginView;
import com.android.chongyunbao.view.constom.SelectRegisterView;
import com.umeng.socialize.UMShareAPI;

/**
 * Login and register tabs, and the WeChat sign-in. A WeChat account that no user holds yet goes
 * to BindingActivity.
 */
public class LoginActivity extends BaseActivity<UserPresenter> implements OrderActionView {

    /** The result BindingActivity sets once the new account is logged in. */
    private static final int BIND_REQUEST = 10001;
    /**
     * Package-private, unlike BIND_REQUEST, so other classes in this package can use it;
     * onActivityResult closes this screen only when this code comes back under BIND_REQUEST.
     */
    static final int BIND_RESULT = 20001;

    @BindView(R.id.head_left)
    RelativeLayout headLeft;
    @BindView(R.id.head_right)
    RelativeLayout headRight;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.selectLoginView)
    SelectLoginView selectLoginView;
    @BindView(R.id.selectRegisterView)
    SelectRegisterView selectRegisterView;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.register_label)
    TextView registerLabel;
    @BindView(R.id.login_left)
    TextView loginLeft;
    @BindView(R.id.login_right)
    TextView loginRight;
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.wx_login)
    ImageView wxLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserPresenter(this);
        // All six views share the one onClick, which dispatches on their ids.
        for (View view : new View[]{headLeft, headRight, tvBrowse, registerLabel, loginBack, wxLogin}) {
            view.setOnClickListener(this);
        }
        // The inner buttons tv_login, tv_send_code and tv_register are handled in this activity's
        // onClick, so both form views report their clicks here.
        selectLoginView.setOnButtonClickListener(this);
        selectRegisterView.setOnButtonClickListener(this);
        // The screen always opens on the login tab.
        switchTab(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /** Shows the login tab when login is true, else the register tab. */
    private void switchTab(boolean login) {
        loginLeft.setSelected(login);
        loginRight.setSelected(!login);
        viewLeft.setVisibility(login ? View.VISIBLE : View.INVISIBLE);
        viewRight.setVisibility(login ? View.INVISIBLE : View.VISIBLE);
        selectLoginView.setVisibility(login ? View.VISIBLE : View.GONE);
        // The link to the register tab shows only while the login tab is shown.
        registerLabel.setVisibility(login ? View.VISIBLE : View.GONE);
        selectRegisterView.setVisibility(login ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                switchTab(true);
                break;
            case R.id.head_right:
            case R.id.register_label:
                switchTab(false);
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.tv_browse:
                // Opens MainActivity without calling the presenter, and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.wx_login:
                presenter.weChatLogin(this);
                break;
            case R.id.tv_login:
                presenter.login(selectLoginView.getPhone(), selectLoginView.getPassword(), this);
                break;
            case R.id.tv_send_code:
                // The register view itself goes to the presenter along with the phone number.
                presenter.sendRegisterCode(selectRegisterView.getPhone(), this, selectRegisterView);
                break;
            case R.id.tv_register:
                // Every register field is read at the moment of the tap, so the presenter gets the
                // current input.
                presenter.register(selectRegisterView.getPhone(), this, selectRegisterView.getCode(),
                        selectRegisterView.getName(), selectRegisterView.getPassword(), selectRegisterView.getInfo());
                break;
        }
    }

    /** A WeChat account without a user: bind it to a phone number. */
    @Override
    public void onWeChatNotBound(String openId, String name, String iconurl) {
        Intent intent = new Intent(this, BindingActivity.class);
        intent.putExtra("openid", openId);
        intent.putExtra("nickname", name);
        intent.putExtra("headImgUrl", iconurl);
        // The outcome returns in onActivityResult under BIND_REQUEST.
        startActivityForResult(intent, BIND_REQUEST);
    }

    /** Logged in. */
    @Override
    public void onLoggedIn() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    /** Registered: back to the login tab. */
    @Override
    public void onRegistered() {
        switchTab(true);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRequestStart() {
        // Goes through showLoading(), which passes a null message.
        showLoading();
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share API, which receives third-party sign-in
        // results through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as leaving BindingActivity without a bind, keeps this screen
        // open.
        if (requestCode == BIND_REQUEST && resultCode == BIND_RESULT) {
            finish();
        }
    }
}
