// Stand-in for the host's MVP library: a support dialog fragment that is an MVP view.
package com.yy.mobile.mvp;

import android.support.v4.app.DialogFragment;

public class MvpDialogFragment<P extends MvpPresenter<V>, V extends MvpView> extends DialogFragment implements MvpView {
}
