// Stand-in for the host's plugin center (the room's interactive-plays panel): a dialog of the
// plays offered, OW plays included for the channel's owner.
package com.yy.mobile.ui.plugincenter.component;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public class PluginCenterComponent extends DialogFragment {
    public static final String KEY_IS_OW = "isOw";

    public boolean isOw() {
        return getArguments() != null && getArguments().getBoolean(KEY_IS_OW);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "PluginCenterComponent");
    }

    public static class Builder {
        private boolean isOw;

        public static Builder create() {
            return new Builder();
        }

        public Builder setIsOw(boolean isOw) {
            this.isOw = isOw;
            return this;
        }

        public PluginCenterComponent build(Object root) {
            PluginCenterComponent component = new PluginCenterComponent();
            Bundle args = new Bundle();
            args.putBoolean(KEY_IS_OW, isOw);
            component.setArguments(args);
            return component;
        }
    }
}
