/*
 * Declares how one page of the current user's saved addresses is requested, with the outcome
 * reported through three callback methods.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface AddressListApi {

    interface AddressListCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchAddressList(Context context, String page, AddressListCallback callback);
}
