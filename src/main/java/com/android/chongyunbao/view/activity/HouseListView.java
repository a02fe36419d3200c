package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.HouseListEntity;

import java.util.List;

/**
 * 楼盘列表界面
 */
public interface HouseListView extends MvpView {

    /**
     * 显示楼盘列表
     *
     * @param list       数据列表
     * @param isLastPage 是否最后一页
     */
    void showHouses(List<HouseListEntity> list, boolean isLastPage);

    /**
     * 界面初始化
     */
    void callOnStart();

    /**
     * 用户执行关注操作后，更新对应的条目
     *
     * @param position 关注楼盘的位置
     */
    void onItemChanged(int position);
}
