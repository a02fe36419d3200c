/*
 * Handles sign-in and sign-up for a screen: phone-and-code login, sending a registration code,
 * registration, and WeChat login through the share library. Each network call makes callOnStart
 * before its request and calls callOnStop in every callback, toasts error messages with the
 * caller's context, and acts only when the response succeeds and the view is attached. Both login
 * routes end in onLoginSuccess, which caches the user's id, phone and grade, tells the view, and
 * records a login event, so both leave the same cached state.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.common.EventTracker;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.SendCodeModel;
import com.android.chongyunbao.model.goods.SendCodeModelImpl;
import com.android.chongyunbao.model.goods.LoginApi;
import com.android.chongyunbao.model.goods.LoginApiImpl;
import com.android.chongyunbao.model.goods.RegisterModel;
import com.android.chongyunbao.model.goods.RegisterModelImpl;
import com.android.chongyunbao.model.goods.WeChatLoginModel;
import com.android.chongyunbao.model.goods.WeChatLoginModelImpl;
import com.android.chongyunbao.model.entity.UserEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.LogUtil;
import com.android.chongyunbao.view.activity.LoginActivity;
import com.android.chongyunbao.view.activity.OrderActionView;
import com.android.chongyunbao.view.constom.SelectRegisterView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The view receives onLoggedIn, onRegistered and onWeChatNotBound from this presenter.
 */
public class UserPresenter extends Presenter<OrderActionView> implements UserContract {

    private LoginApi loginModel;
    private SendCodeModel codeModel;
    private RegisterModel registerModel;
    private WeChatLoginModel wechatModel;

    public UserPresenter(OrderActionView view) {
        super(view);
        loginModel = new LoginApiImpl();
        codeModel = new SendCodeModelImpl();
        registerModel = new RegisterModelImpl();
        wechatModel = new WeChatLoginModelImpl();
    }

    /**
     * Has no isViewAttached check of its own; both callers here reach it only after checking, and
     * any other caller must make sure the view is attached.
     */
    @Override
    public void onLoginSuccess(Context context, UserEntity userEntity) {
        // id, phone and grade are cached before onLoggedIn runs, so anything it reads from the
        // cache sees the new user.
        CacheManager.getInstance().put(context, "id", userEntity.getId());
        CacheManager.getInstance().put(context, "phone", userEntity.getPhone());
        CacheManager.getInstance().put(context, "grade", userEntity.getGrade());
        view.onLoggedIn();
        // The event map has one entry whose key and value are both the login string, and the same
        // string names the event.
        Map<String, String> events = new HashMap<>();
        events.put(context.getString(R.string.login), context.getString(R.string.login));
        EventTracker.trackEvent(context, context.getString(R.string.login), events);
    }

    @Override
    public void login(String phone, String code, final Context context) {
        callOnStart();
        // phone and code go to the model as given; no format check happens here.
        loginModel.login(phone, code, new LoginApi.LoginCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The user is read from the "list" field; a failed response or a detached view
                    // skips onLoginSuccess, so nothing is cached either.
                    UserEntity userEntity = response.getObject("list", new UserEntity());
                    onLoginSuccess(context, userEntity);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void sendRegisterCode(String phone, final Context context, final SelectRegisterView selectRegisterView) {
        callOnStart();
        // The literal "reg" is passed through to sendVerifyCode with the phone number.
        codeModel.sendVerifyCode(phone, "reg", new SendCodeModel.CodeCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // The countdown runs on the SelectRegisterView passed in, not on the
                    // presenter's view, yet it still waits for the presenter's view to be
                    // attached.
                    selectRegisterView.startCountdown();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void register(String phone, final Context context, String code, String userName, String password, String companyInfo) {
        callOnStart();
        // The fifth and seventh arguments are empty strings; phone, code, name, password and
        // company info pass through unchanged.
        registerModel.register(phone, code, userName, password, "", companyInfo, "", new RegisterModel.RegisterCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    Toast.makeText(context, R.string.register_success, Toast.LENGTH_SHORT).show();
                    // Registration neither logs the user in nor caches anything; the view is only
                    // told it finished, after the success toast.
                    view.onRegistered();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void weChatLogin(final Context context) {
        // Same check as bindWeChat in MinePresenter: an empty package name from CommonUtils stops
        // here with a toast and no request.
        if (TextUtils.isEmpty(CommonUtils.getWeChatPackageName(context))) {
            Toast.makeText(context, R.string.uninstall_wx_mobile, Toast.LENGTH_SHORT).show();
        } else {
            // The cast requires context to be a LoginActivity; any other Context throws
            // ClassCastException before a request is made.
            UMShareAPI.get(context).getPlatformInfo((LoginActivity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    // This start is closed by whichever of onComplete, onError or onCancel the
                    // share library calls.
                    callOnStart();
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // only the keys are logged, the values carry auth tokens
                    LogUtil.log(data.keySet().toString());
                    // The authorization stage stops here; a second start follows only when an
                    // openid came back.
                    callOnStop();
                    // Declared final because the nested callback below reads them.
                    final String openId = data.get("openid");
                    final String name = data.get("name");
                    final String iconurl = data.get("iconurl");
                    // With no openid the flow ends after the stop above and the user sees no
                    // message.
                    if (!TextUtils.isEmpty(openId)) {
                        callOnStart();
                        wechatModel.login(openId, new WeChatLoginModel.WeChatLoginCallback() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                callOnStop();
                                if (response != null && response.isSuccess() && isViewAttached()) {
                                    UserEntity userEntity = response.getObject("list", new UserEntity());
                                    // A null user sends the openid, name and avatar URL on to
                                    // onWeChatNotBound instead of logging in.
                                    if (userEntity != null) {
                                        onLoginSuccess(context, userEntity);
                                        // The success toast follows onLoginSuccess, so the cache
                                        // and view are updated before it shows.
                                        Toast.makeText(context, R.string.login_success, Toast.LENGTH_LONG).show();
                                    } else {
                                        view.onWeChatNotBound(openId, name, iconurl);
                                    }
                                }
                            }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                callOnStop();
                            }

                            @Override
                            public void onComplete() {
                                callOnStop();
                            }
                        });
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    // A failed authorization shows the throwable's message at long duration and
                    // closes the start from onStart; a cancel below closes it with no message.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    callOnStop();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    callOnStop();
                }
            });
        }
    }
}
