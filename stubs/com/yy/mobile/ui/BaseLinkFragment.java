// Stand-in for the host's base fragment of pages shown in the live room (an MVP view).
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.widget.BaseFragment;

public class BaseLinkFragment<P extends MvpPresenter, V extends MvpView> extends BaseFragment implements MvpView {

}
