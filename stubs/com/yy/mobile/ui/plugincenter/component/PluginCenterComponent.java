// Stand-in for the host's plugin center panel (the room's interactive plays): lists the plugin
// entries of the anchor's channel (the owner's entries only when the user owns it); a click goes to
// the current partner's SpdtPluginIntercept, and the panel closes when it was handled.
package com.yy.mobile.ui.plugincenter.component;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept;
import com.yy.mobile.ui.plugincenter.presenter.SpdtPluginIntercept;

public class PluginCenterComponent extends DialogFragment {
    public static final String TAG = "PluginCenterComponent";
    public static final String KEY_IS_OW = "isOw";
    private static final String[] OWNER_PLUGINS = {YiqiboPluginIntercept.YIQIBO};

    public boolean isOw() {
        return getArguments() != null && getArguments().getBoolean(KEY_IS_OW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final String name : isOw() ? OWNER_PLUGINS : new String[0]) {
            TextView entry = new TextView(getContext());
            entry.setText(name);
            entry.setPadding(48, 48, 48, 48);
            entry.setOnClickListener(v -> {
                if (Spdt.of(SpdtPluginIntercept.class).interceptPluginClick(getActivity(), name)) {
                    dismissAllowingStateLoss();
                }
            });
            list.addView(entry);
        }
        return list;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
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

        /** root: the room's component container the panel belongs to. */
        public PluginCenterComponent build(Object root) {
            PluginCenterComponent component = new PluginCenterComponent();
            Bundle args = new Bundle();
            args.putBoolean(KEY_IS_OW, isOw);
            component.setArguments(args);
            return component;
        }
    }
}
