/*
 * Fills the application-wide MyApplication.cityList from the city API; nothing is sent to a view,
 * so screens read the list from MyApplication afterwards.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.CityInfoEntity;
import com.android.chongyunbao.model.goods.CityApi;
import com.android.chongyunbao.model.goods.CityModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.CityView;

import java.util.List;

public class CityPresenter extends Presenter<CityView> implements CityContract {

    private CityApi cityModel;

    public CityPresenter(CityView view) {
        super(view);
        cityModel = new CityModelImpl();
    }

    @Override
    public void initCities(final Context context) {
        // Fetches only while the shared list is still null, so once a load has stored cities later
        // calls do nothing; loadCities fetches every time.
        if (MyApplication.cityList == null) {
            loadCities(context);
        }
    }

    @Override
    public void loadCities(final Context context) {
        cityModel.fetchCities(new CityApi.CityCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                List<CityInfoEntity> cityInfos = response.getList("list",new CityInfoEntity());
                // An empty or missing list is not stored, so cityList stays null and the next
                // initCities tries again.
                if (cityInfos != null && cityInfos.size() > 0) {
                    MyApplication.setCityList(cityInfos);
                }
            }

            // Errors and completion are ignored: no message is shown, and no callOnStop is needed
            // since no callOnStart was made.
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
