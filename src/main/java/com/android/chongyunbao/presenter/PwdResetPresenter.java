/*
 * Sends a mobile number, a new password and its confirmation to the reset model and reports the
 * outcome to a StateView. A success shows a fixed toast and calls onPasswordReset; a failure shows
 * the error message as a toast.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.PwdResetModel;
import com.android.chongyunbao.model.goods.PwdResetModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.StateView;

/**
 * Description: 重置密码的presenter
 */

public class PwdResetPresenter extends Presenter<StateView> implements PwdResetContract {
    /**
     * 重置密码的model类
     */
    private PwdResetModel pwdResetModel;

    public PwdResetPresenter(StateView stateView) {
        super(stateView);
        pwdResetModel = new PwdResetModelImpl();
    }

    @Override
    public void resetPassword(String mobile, String password, String passwordConfirm, final Context context) {

        callOnStart();
        // Both password fields go to the model as they are given; nothing here compares them.
        pwdResetModel.resetPassword(mobile, password, passwordConfirm, new PwdResetModel.PwdResetCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                // Both the success toast and onPasswordReset require the view to be attached, so a
                // reply that arrives after detaching shows no toast either.
                if (response != null && response.isSuccess() && isViewAttached()) {
                    Toast.makeText(context, R.string.pwd_reset, Toast.LENGTH_SHORT).show();
                    view.onPasswordReset();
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
