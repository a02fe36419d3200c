/*
 * Turns the address screen's actions into model requests and their answers into LocationView
 * calls. Saving, editing and deleting each bracket their request with callOnStart and callOnStop
 * and toast the outcome through the given Context. They touch the view only when the answer has
 * code "200" and a view is still attached. Captured positions are handed back so the view can
 * update one row. Loading cities writes to MyApplication's city list instead and uses neither the
 * view nor the start/stop pair.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.CityInfoEntity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.model.goods.AddressSaveModel;
import com.android.chongyunbao.model.goods.CityApi;
import com.android.chongyunbao.model.goods.CityModelImpl;
import com.android.chongyunbao.model.goods.DeleteAddressApi;
import com.android.chongyunbao.model.goods.SaveAddressApiImpl;
import com.android.chongyunbao.model.goods.DeleteAddressApiImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.LocationView;

import java.util.List;

/**
 * Presenter for the address screens: saves new or edited addresses, deletes them, switches tabs
 * and caches the city list.
 */
public class AddressEditPresenter extends Presenter<LocationView> implements AddressEditContract {

    /**
     * One model per kind of request; the save model serves both new and edited addresses.
     */
    private AddressSaveModel saveAddressApi;
    private DeleteAddressApi deleteAddressApi;
    private CityApi cityApi;

    public AddressEditPresenter(LocationView view) {
        super(view);
        // Each presenter creates its own model instances here in the constructor.
        saveAddressApi = new SaveAddressApiImpl();
        deleteAddressApi = new DeleteAddressApiImpl();
        cityApi = new CityModelImpl();
    }

    @Override
    public void switchTab(int position) {
        // Only positions 0 and 1 do anything, and only while a view is attached; any other
        // position is ignored.
        if (isViewAttached()) {
            if (position == 0) {
                // Neither position starts a request; switching tabs only calls the view.
                view.initView();
            } else if (position == 1) {
                view.showLoading();
            }
        }
    }

    @Override
    public void saveAddress(final Context context, String contactName, String contactPhone, String addressDetail,
                               String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                               String cityName, String countryName) {
        // Every callback below ends with callOnStop, so this start is always balanced.
        callOnStart();
        // An empty address id sends no "id" parameter
        saveAddressApi.saveAddress(context, contactName, contactPhone, addressDetail, isDefault, provinceId, cityId, countryId,
                provinceName, cityName, countryName, "", new AddressSaveModel.SaveCallback() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // The toast and view update need all three: a response, code "200", and an
                        // attached view; otherwise only the stop is signalled.
                        if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            // The saved address comes back as a single object under the "list" key
                            // and is shown directly.
                            LocationEntity entity = apiResponse.getObject("list", new LocationEntity());
                            view.showLocation(entity);
                        }
                        callOnStop();
                    }

                    @Override
                    public void onError(String msg) {
                        // The error toast needs only the context, so it shows even when no view is
                        // attached.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        callOnStop();
                    }

                    @Override
                    public void onComplete() {
                        // A null response ends the request without any message or view change.
                        callOnStop();
                    }
                });
    }

    @Override
    public void saveAddressWithResult(final Context context, String contactName, String contactPhone, String addressDetail,
                                         String isDefault, String provinceId, String cityId, String countryId, String provinceName,
                                         String cityName, String countryName, String addressId, final int position) {
        // A non-empty addressId edits that address; an empty one creates a new address, as in
        // saveAddress.
        callOnStart();
        // Uses the same callback shape as saveAddress; only the final view call differs, using
        // showLocationAt with the captured position.
        saveAddressApi.saveAddress(context, contactName, contactPhone, addressDetail, isDefault, provinceId, cityId, countryId,
                provinceName, cityName, countryName, addressId, new AddressSaveModel.SaveCallback() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            LocationEntity entity = apiResponse.getObject("list", new LocationEntity());
                            // position is returned unchanged so the view can place the saved
                            // entity at the same index.
                            view.showLocationAt(entity, position);
                        }
                        callOnStop();
                    }

                    @Override
                    public void onError(String msg) {
                        // Server failures leave the row as it was and only show the message.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        callOnStop();
                    }

                    @Override
                    public void onComplete() {
                        callOnStop();
                    }
                });
    }

    /**
     * context and position are final so the anonymous callback can still use them when the answer
     * arrives.
     */
    @Override
    public void deleteAddress(final Context context, String id, final int position) {
        callOnStart();
        // The API takes the id before the context, the reverse of most other calls here.
        deleteAddressApi.deleteAddress(id, context, new DeleteAddressApi.DeleteAddressCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse != null && apiResponse.isSuccess() && isViewAttached()) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // The row at position is reported as deleted only after the server confirms
                    // the deletion.
                    view.onAddressDeleted(position);
                }
                callOnStop();
            }

            @Override
            public void onError(String msg) {
                // The toast shows even with no view attached; the row stays in the list.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    /**
     * No callOnStart or callOnStop here, so loading the cities shows no progress state.
     */
    @Override
    public void loadCities(Context context) {
        // Caches the city list application-wide
        cityApi.fetchCities(new CityApi.CityCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // getList gives null on a missing key or a parse failure, which the check below
                // absorbs.
                List<CityInfoEntity> entityList = apiResponse.getList("list", new CityInfoEntity());
                // A null or empty list leaves the cached city list as it was instead of clearing
                // it.
                if (entityList != null && entityList.size() > 0) {
                    MyApplication.setCityList(entityList);
                }
            }

            // Failures are silent: no toast, no view update, and the cache stays as it was.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
