// Stand-in for the host's MVP library: a view.
package com.yy.mobile.mvp;

public interface MvpView {
}
