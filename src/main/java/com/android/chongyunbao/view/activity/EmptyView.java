package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

/**
 * 数据为空的界面
 */
public interface EmptyView extends MvpView{
}
