package com.android.chongyunbao.presenter;

/**
 * 扫描页面的契约类
 */
public interface ScanContract {

}
