/*
 * Drives the address list screen through three model objects, one each for listing, deleting and
 * saving addresses, and passes their results to the attached LocationListView. Every request
 * passes an anonymous callback: on success with an attached view it updates the view, on error it
 * toasts the message with the caller's context, and each of the three callback paths calls
 * callOnStop. Delete and set-default call callOnStart first and report back by list position, so
 * the view updates one row rather than reloading the list.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.model.goods.AddressListApi;
import com.android.chongyunbao.model.goods.AddressListApiImpl;
import com.android.chongyunbao.model.goods.AddressSaveModel;
import com.android.chongyunbao.model.goods.DeleteAddressApi;
import com.android.chongyunbao.model.goods.DeleteAddressApiImpl;
import com.android.chongyunbao.model.goods.SaveAddressApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.LocationListView;

import java.util.List;

public class AddressPresenter extends Presenter<LocationListView> implements AddressContract {

    private AddressListApi locationModel;
    private AddressSaveModel saveModel;
    private DeleteAddressApi deleteModel;

    public AddressPresenter(LocationListView view) {
        super(view);
        locationModel = new AddressListApiImpl();
        deleteModel = new DeleteAddressApiImpl();
        saveModel = new SaveAddressApiImpl();
    }

    @Override
    public void loadAddresses(final Context context, String page) {
        // The page string goes to the model unchanged; the view learns from hasMore whether this
        // was the last page.
        locationModel.fetchAddressList(context, page, new AddressListApi.AddressListCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // Entries come from the response's "list" field.
                    List<LocationEntity> locationEntities = response.getList("list",new LocationEntity());
                    // The second argument inverts hasMore(): a page with more to follow passes
                    // false, and the final page passes true.
                    view.showLocations(locationEntities, !response.hasMore());
                }
                // This runs even when the response failed or the view is detached, so callOnStop
                // is reached on every onSuccess.
                callOnStop();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                // Passes a null list and no more pages to the view while it is attached.
                if (isViewAttached()) {
                    view.showLocations(null, true);
                }
                callOnStop();
            }
        });
    }

    @Override
    public void deleteAddress(String addressId, final Context context, final int pos) {
        callOnStart();
        deleteModel.deleteAddress(addressId, context, new DeleteAddressApi.DeleteAddressCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // pos comes from the caller unchanged, so the view removes the row by the
                    // index it had when the delete was requested.
                    view.onItemRemoved(pos);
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

    @Override
    public void setDefaultAddress(final Context context, final LocationEntity addressEntity, final int pos) {
        callOnStart();
        // Every stored field is copied from the entity, with the fixed "1" as the fifth argument
        // and the entity id as the last; the entity object itself is not changed here.
        saveModel.saveAddress(context, addressEntity.getContact_name(), addressEntity.getContact_phone(), addressEntity.getAddress(), "1", addressEntity.getProvince_id(), addressEntity.getCity_id(), addressEntity.getCountry_id(), addressEntity.getProvince_name(), addressEntity.getCity_name(), addressEntity.getCountry_name(), addressEntity.getId(), new AddressSaveModel.SaveCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess() && isViewAttached()) {
                    // No new data is passed back, only the row position, so the view must redraw
                    // that row from what it already holds.
                    view.onItemChanged(pos);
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

    @Override
    public void onAddressPicked() {
        // No request is made; the pick goes straight to the view and is dropped when the view is
        // detached.
        if (isViewAttached()) {
            view.onAddressPicked();
        }
    }
}
