/*
 * Handles registration and bind-code requests for a PageStateView, and finishes a login by caching
 * the user and notifying the view. register parses the returned UserEntity and routes it through
 * onLoginSuccess. That method writes id, phone and grade to CacheManager, tells the view, and
 * records a login event. sendBindCode asks the code model for a "bind" code and tells the view
 * once it is sent.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.common.EventTracker;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.UserEntity;
import com.android.chongyunbao.model.goods.SendCodeModel;
import com.android.chongyunbao.model.goods.SendCodeModelImpl;
import com.android.chongyunbao.model.goods.RegisterModel;
import com.android.chongyunbao.model.goods.RegisterModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.PageStateView;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends Presenter<PageStateView> implements UserLoginContract {

    /**
     * Two models: one sends verification codes, the other registers the user.
     */
    private SendCodeModel userBindModel = new SendCodeModelImpl();
    private RegisterModel userModel = new RegisterModelImpl();

    public LoginPresenter(PageStateView view) {
        super(view);
    }

    @Override
    public void onLoginSuccess(Context context, UserEntity entity) {
        // All three cache keys are written before the view is notified; "grade" is the same key
        // the agent presenters later overwrite.
        CacheManager.getInstance().put(context, "id", entity.getId());
        CacheManager.getInstance().put(context, "phone", entity.getPhone());
        CacheManager.getInstance().put(context, "grade", entity.getGrade());
        // There is no isViewAttached check here. register calls this only after that check passed,
        // so any other caller must ensure the view is attached.
        view.onLoggedIn();
        Map<String, String> map = new HashMap<>();
        // The event map's single entry uses the login string as both key and value, and the same
        // string names the event.
        map.put(context.getString(R.string.login), context.getString(R.string.login));
        EventTracker.trackEvent(context, context.getString(R.string.login), map);
    }

    @Override
    public void register(final Context context, String phone, String code, String pass, String invite, String openId, String nickname, String avatar) {
        // The model takes the arguments in a different order from this method: phone, code,
        // nickname, pass, openId, invite, avatar.
        userModel.register(phone, code, nickname, pass, openId, invite, avatar, new RegisterModel.RegisterCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) return;
                UserEntity entity = response.getObject("list", new UserEntity());
                // A null entity ends the flow silently: nothing is cached and the view is not
                // told.
                if (entity != null) {
                    onLoginSuccess(context, entity);
                }

            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });


    }

    @Override
    public void sendBindCode(String phone, final Context context) {
        // On success the view only starts its resend countdown. Nothing else is read from the
        // response.
        userBindModel.sendVerifyCode(phone, "bind", new SendCodeModel.CodeCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Called before the guards, so it runs even when the code was not sent.
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) return;
                view.onCodeSent();

            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });

    }
}
