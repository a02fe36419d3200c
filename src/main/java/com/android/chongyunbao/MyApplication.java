package com.android.chongyunbao;

import android.app.Application;
import android.content.Context;

import com.android.chongyunbao.model.entity.CityInfoEntity;

import java.util.List;

/**
 * The application: gives the code that has no screen at hand a Context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The province, city and district tree (CityPresenter loads it once). */
    public static List<CityInfoEntity> cityList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static void setCityList(List<CityInfoEntity> list) {
        cityList = list;
    }
}
