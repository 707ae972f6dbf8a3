// Stand-in for the host's sniper framework: a class whose bus handlers are bound by its $$EventBinder.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
