// Stand-in for the host's start-live plugin: the anchor's live duration, counted in seconds from
// when the component is shown, under the room's program bar.
package com.yy.mobile.pluginstartlive.component.duration;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.Locale;

public class AnchorDurationComponent extends Component<MvpPresenter<AnchorDurationComponent>, AnchorDurationComponent> {
    private final long start = SystemClock.elapsedRealtime();
    private TextView duration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long s = (SystemClock.elapsedRealtime() - start) / 1000;
            duration.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
            duration.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        duration = new TextView(inflater.getContext());
        // under the room's program bar, at its left
        float dp = inflater.getContext().getResources().getDisplayMetrics().density;
        duration.setPadding((int) (8 * dp), (int) (56 * dp), 0, 0);
        tick.run();
        return duration;
    }

    @Override
    public void onDestroyView() {
        duration.removeCallbacks(tick);
        super.onDestroyView();
    }
}
