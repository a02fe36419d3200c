/*
 * Declares the contract for saving an address: the caller supplies every contact field and both
 * the ids and the display names of province, city and district, and hears the outcome through
 * SaveCallback.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Creates an address, or edits the one whose id is given (empty id: a new address).
 */
public interface AddressSaveModel {

    interface SaveCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void saveAddress(Context context, String contactName, String contactPhone, String addressDetail,
                     String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                     String cityName, String countryName, String addressId, SaveCallback callback);
}
