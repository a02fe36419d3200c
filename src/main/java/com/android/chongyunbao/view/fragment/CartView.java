/*
 * View contract through which a presenter hands over a list of GoodsCartsEntity items and a
 * NaTypeEntity for display.
 */
package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.GoodsCartsEntity;
import com.android.chongyunbao.model.entity.NaTypeEntity;

import java.util.List;

public interface CartView extends MvpView {

    void showCarts(List<GoodsCartsEntity> cartsEntities);

    void showNaType(NaTypeEntity naTypeEntity);
}
