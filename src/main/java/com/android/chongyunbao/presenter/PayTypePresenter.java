/*
 * Drives the choice of payment method. One model lists the available pay types and a second
 * submits a payment for a given string. A successful, non-null reply reaches the PayTypeView only
 * while it is attached. For pay types it arrives as the "list" entries; for a payment, the view
 * gets the whole ApiResponse and reads it itself.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.PayTypeModel;
import com.android.chongyunbao.model.goods.PayTypeModelImpl;
import com.android.chongyunbao.model.goods.PaymentModel;
import com.android.chongyunbao.model.goods.PaymentModelImpl;
import com.android.chongyunbao.model.entity.PayTypeEntity;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.PayTypeView;

import java.util.List;

/**
 * Description: 选择支付方式的presenter
 */

public class PayTypePresenter extends Presenter<PayTypeView> implements PayTypeContract {
    /**
     * 获取支付模式的model类
     */
    private PayTypeModel payTypeModel;
    /**
     * 提交支付操作的model类
     */
    private PaymentModel paymentModel;

    public PayTypePresenter(PayTypeView payTypeView) {
        super(payTypeView);
        payTypeModel = new PayTypeModelImpl();
        paymentModel = new PaymentModelImpl();
    }

    /**
     * The context serves only the error toast, and the model call takes just the callback. Here
     * callOnStop runs after the view is updated, not before.
     */
    @Override
    public void loadPayTypes(final Context context) {
        callOnStart();
        payTypeModel.loadPayTypes(new PayTypeModel.PayTypeCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    List<PayTypeEntity> payTypes = response.getList("list", new PayTypeEntity());
                    view.showPayTypes(payTypes);
                }
                callOnStop();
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


    /**
     * The string goes to the payment model unchanged, as its only argument besides the callback.
     * The full response is passed to showPayResult, so the view reads any payment fields itself.
     */
    @Override
    public void submitPayment(String url) {
        callOnStart();
        paymentModel.submitPayment(url, new PaymentModel.PaymentCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.showPayResult(response);
                }

            }

            @Override
            public void onError(String message) {
                // This method has no Context parameter, so the error toast uses the application
                // context.
                Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
               callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }

        });

    }
}
