package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.AgentManagerEntity;

/**
 * 购房管家详情界面
 */
public interface AgentDetailView extends MvpView {

    /**
     * 显示管家详情信息
     *
     * @param entity 管家信息
     */
    void showAgentDetail(AgentManagerEntity entity);

}
