package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.AgentManagerEntity;

/**
 * 购房管家界面
 */
public interface AgentManagerView extends MvpView {

    /**
     * 显示购房管家信息
     *
     * @param entity 购房管家信息
     */
    void showAgentManager(AgentManagerEntity entity);

    /**
     * 显示购房管家详情
     *
     * @param entity 购房管家详情信息
     */
    void showAgentDetail(AgentManagerEntity entity);

    /**
     * 初始化界面
     */
    void callOnStart();

    /**
     * 询问是否保存二维码
     */
    void askSaveQrCode();

}
