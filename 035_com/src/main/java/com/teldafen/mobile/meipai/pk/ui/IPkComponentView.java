package com.teldafen.mobile.meipai.pk.ui;

import android.view.View;

import com.yy.mobile.mvp.MvpView;

/**
 * PK 组件对 presenter 暴露的视图
 */
public interface IPkComponentView extends MvpView {
    /** PK 时视频后面的背景，null 时撤掉 */
    void setPkVideoBg(View view);

    void showTips(String tips);
}
