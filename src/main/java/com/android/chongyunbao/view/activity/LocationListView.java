package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.LocationEntity;

import java.util.List;

/**
 * 地址列表界面
 */
public interface LocationListView extends MvpView {

    /**
     * 显示地址列表
     *
     * @param list       地址列表
     * @param isLastPage 是否为最后一页
     */
    void showLocations(List<LocationEntity> list, boolean isLastPage);

    /**
     * 已选中地址，关闭界面
     */
    void onAddressPicked();

    /**
     * 设置默认地址
     *
     * @param position 地址的位置
     */
    void onItemChanged(int position);

    /**
     * 删除地址
     *
     * @param position 地址的位置
     */
    void onItemRemoved(int position);

}
