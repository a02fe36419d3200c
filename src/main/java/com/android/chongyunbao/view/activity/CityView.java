package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * A screen that needs the city list loaded (CityPresenter).
 */
public interface CityView extends MvpView {
}
