// Stand-in for the host's plugin center spdt expect: a partner's handling of a plugin entry click.
package com.yy.mobile.ui.plugincenter.presenter;

import android.support.v4.app.FragmentActivity;

public interface SpdtPluginIntercept {
    /** True when the partner handled the click on the plugin named pluginName. */
    boolean interceptPluginClick(FragmentActivity activity, String pluginName);
}
