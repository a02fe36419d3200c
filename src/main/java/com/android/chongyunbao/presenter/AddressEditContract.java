/*
 * Declares what the address screens can ask of their presenter. The Context is passed through to
 * the models and to toasts. The int positions are handed back so the view can change one row after
 * the server answers.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Address editing actions: save a new or edited address, delete one, load the cities.
 */
public interface AddressEditContract {

    void switchTab(int position);

    void saveAddress(Context context, String contactName, String contactPhone, String addressDetail,
                     String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                     String cityName, String countryName);

    /**
     * Same as saveAddress, plus the id of the address to edit and the row position to report back.
     */
    void saveAddressWithResult(Context context, String contactName, String contactPhone, String addressDetail,
                               String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                               String cityName, String countryName, String addressId, int position);

    void deleteAddress(Context context, String id, int position);

    void loadCities(Context context);
}
