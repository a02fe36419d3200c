/*
 * View contract that receives a MineEntity for display and toggles a refreshing indicator.
 */
package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.MineEntity;

public interface MineView extends MvpView {

    void showMine(MineEntity mineEntity);

    void setRefreshing(boolean refreshing);
}
