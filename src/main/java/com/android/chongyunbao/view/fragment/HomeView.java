package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.HomeEntity;

/**
 * View contract that receives a HomeEntity and checks for an app update.
 */
public interface HomeView extends MvpView {

    void showHome(HomeEntity homeEntity);

    void checkUpdate();
}
