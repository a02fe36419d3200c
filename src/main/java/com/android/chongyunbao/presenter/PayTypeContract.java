/*
 * Declares loading the payment methods and submitting a payment for a string.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface PayTypeContract {
    void loadPayTypes(Context context);
    void submitPayment(String id);
}
