package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 可以刷新数据的界面
 */
public interface LoadView extends MvpView{

    /**
     * 刷新数据，请求网络数据
     */
    void callOnStart();

}
