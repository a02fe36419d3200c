package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.HomeEntity;

/**
 * View contract that receives a HomeEntity and a signal to hide progress.
 */
public interface HomeView extends MvpView {

    void showHome(HomeEntity homeEntity);

    void hideProgress();
}
