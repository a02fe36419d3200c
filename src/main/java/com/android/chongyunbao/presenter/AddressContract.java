/*
 * Declares the address-list operations: loading a page, deleting or making default the entry at a
 * list position, and forwarding a pick.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.LocationEntity;

public interface AddressContract {

    void loadAddresses(Context context, String page);

    void deleteAddress(String addressId, Context context, int pos);

    void setDefaultAddress(Context context, LocationEntity locationEntity, int pos);

    void onAddressPicked();
}
