package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.AgentManagerEntity;

import java.util.List;

/**
 * 购房管家选择界面
 */
public interface AgentManagerListView extends MvpView {

    /**
     * 显示管家选择信息
     *
     * @param list 管家选择信息
     */
    void showAgentManagers(List<AgentManagerEntity> list);

    /**
     * 显示管家选择信息
     *
     * @param list 管家选择信息
     */
    void showAgentNames(List<String> list);

    /**
     * 初始化界面
     */
    void callOnStart();
}
