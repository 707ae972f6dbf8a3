// Stand-in for the host's base fragment of linked pages (MVP fragment).
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class BaseLinkFragment<P extends MvpPresenter, V extends MvpView> extends Fragment implements MvpView {
}
