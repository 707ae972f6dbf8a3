// Stand-in for the host's base of activities shown as dialogs (MVP presenter, a plain one).
package com.yy.mobile.ui;

import android.support.v4.app.FragmentActivity;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView {
}
