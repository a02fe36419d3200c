package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.LocationEntity;

/**
 * 省市区选择界面
 */
public interface LocationView extends MvpView {

    /**
     * 显示地址信息
     *
     * @param entity 地址信息
     */
    void showLocation(LocationEntity entity);

    /**
     * 根据指定位置显示地址信息
     *
     * @param entity 地址信息
     * @param idx    指定位置
     */
    void showLocationAt(LocationEntity entity, int idx);

    /**
     * 初始化界面
     */
    void initView();

    /**
     * The address at idx was deleted on the server.
     */
    void onAddressDeleted(int idx);

    /**
     * Loading, hiding and error states for the location request.
     */
    void showLoading();

    void hideLoading();

    void showError();

}
