// Stand-in for the host's native activity panel: a fragment whose view lifecycle is reported to
// the listeners registered under its tag.
package com.yy.mobile.ui;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.ui.widget.BaseFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeActivityFragment extends BaseLinkFragment {
    private static final Map<String, INativeViewLifyCycleListener> LISTENERS = new ConcurrentHashMap<>();

    public interface INativeViewLifyCycleListener {
        void onViewCreated(BaseFragment baseFragment);

        void onDestroyView(BaseFragment baseFragment);
    }

    public static void addNativeViewListener(String tag, INativeViewLifyCycleListener listener) {
        LISTENERS.put(tag, listener);
    }

    public static void removeNativeViewListenerByTag(String tag) {
        LISTENERS.remove(tag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        INativeViewLifyCycleListener listener = getTag() == null ? null : LISTENERS.get(getTag());
        if (listener != null) {
            listener.onViewCreated(this);
        }
    }

    @Override
    public void onDestroyView() {
        INativeViewLifyCycleListener listener = getTag() == null ? null : LISTENERS.get(getTag());
        if (listener != null) {
            listener.onDestroyView(this);
        }
        super.onDestroyView();
    }
}
