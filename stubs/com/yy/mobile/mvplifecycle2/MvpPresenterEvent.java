// Stand-in for the host's MVP lifecycle library: the presenter's lifecycle events.
package com.yy.mobile.mvplifecycle2;

public enum MvpPresenterEvent {
    CREATE, DESTROY
}
