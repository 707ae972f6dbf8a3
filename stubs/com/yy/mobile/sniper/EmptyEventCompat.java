// Stand-in for the host's sniper helper: an event binding with no events.
package com.yy.mobile.sniper;

import com.yy.android.sniper.api.event.EventCompat;

public class EmptyEventCompat implements EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
