/*
 * Creates or updates an address of the current user through one endpoint. The cached uid, contact
 * details, default flag, and region ids and names are copied into a sorted map. An id key is added
 * only when addressId is non-empty, so the presence of that key is the only difference between the
 * two requests. The map is posted to the address-save endpoint. The reply then reaches onSuccess,
 * reaches onError with the server message, or reaches onComplete when the response is null.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;
import android.text.TextUtils;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class SaveAddressApiImpl implements AddressSaveModel {


    @Override
    public void saveAddress(Context context, String contactName, String contactPhone, String addressDetail,
                            String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                            String cityName, String countryName, String addressId, final SaveCallback callback) {
        // The uid comes from the cache through the context, not from the caller.
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("contact_name", contactName);
        params.put("contact_phone", contactPhone);
        // The detail text is sent under the key address.
        params.put("address", addressDetail);
        // isDefault is passed as a string and is not converted or checked here.
        params.put("is_default", isDefault);
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        // The county-level id and name are sent under the country_id and country_name keys.
        params.put("country_id", countryId);
        params.put("province_name", provinceName);
        params.put("city_name", cityName);
        params.put("country_name", countryName);
        // The id is only sent when an existing address is edited
        if (!TextUtils.isEmpty(addressId)) {
            // For example, addressId "" sends no id, while "15" sends id=15. Every other key is
            // the same in both cases.
            params.put("id", addressId);
        }

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback leaves the result unreported.
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "User/deal_address", params);
    }
}
