/*
 * Handles two steps of phone verification: asking the server to send a code, and submitting a code
 * for checking. Each step uses its own model, starts with callOnStart and calls callOnStop in
 * every callback. Errors become toasts on the given Context. A success reaches the LoadStateView
 * only when the response is non-null and successful and the view is attached.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.SendCodeModel;
import com.android.chongyunbao.model.goods.SendCodeModelImpl;
import com.android.chongyunbao.model.goods.VerifyModel;
import com.android.chongyunbao.model.goods.VerifyModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.LoadStateView;

/**
 * Description: 校验手机号码的Presenter控制类
 */
public class VerifyPresenter extends Presenter<LoadStateView> implements VerifyContract {
    /**
     * 校验手机号码的model类
     */
    private SendCodeModel sendCodeModel;

    /**
     * Model that submits a mobile number and a code for checking.
     */
    private VerifyModel verifyModel;

    public VerifyPresenter(LoadStateView verifyView) {
        super(verifyView);
        sendCodeModel = new SendCodeModelImpl();
        verifyModel = new VerifyModelImpl();

    }

    @Override
    public void sendVerifyCode(String mobile, String type, final Context context) {

        callOnStart();
        // A successful send calls onCodeSent on the view.
        sendCodeModel.sendVerifyCode(mobile, type, new SendCodeModel.CodeCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callOnStop comes before the success check, so it also runs for null and failed
                // replies.
                callOnStop();
                if (response!=null&&response.isSuccess()&&isViewAttached()){
                    view.onCodeSent();
                }
            }

            @Override
            public void onError(String message) {

                // No error detail reaches the view; the user sees only this toast.
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void checkVerifyCode(String mobile, String verifyCode, final Context context) {

        callOnStart();
        // A successful check calls onCodeVerified. A failed response changes nothing but the loading
        // state.
        verifyModel.checkVerifyCode(mobile, verifyCode, new VerifyModel.VerifyCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // As in sendVerifyCode, callOnStop runs whatever the reply, and only a successful
                // reply with the view attached goes further.
                callOnStop();
                if (response!=null&&response.isSuccess()&&isViewAttached()) {
                    view.onCodeVerified();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}
