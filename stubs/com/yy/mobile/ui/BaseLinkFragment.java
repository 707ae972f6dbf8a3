// Stand-in for the host's base fragment of pages shown in the live room (an MVP view).
package com.yy.mobile.ui;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.widget.BaseFragment;

public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseFragment implements MvpView {
}
