package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.ProfitEntity;

import java.util.List;

/**
 * 我的上铺收入界面
 */
public interface ProfitView extends MvpView {

    /**
     * 显示我的上铺收入
     *
     * @param list   收入列表
     * @param isLast 是否最后一页
     */
    void showProfits(List<ProfitEntity> list, boolean isLast);
}
