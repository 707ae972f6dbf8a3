// Stand-in for the host's interactive bar: the context of its ShenYou bead.
package com.yy.mobile.ui.profile.ui;

public interface ShenYouContext extends InteractiveExpandContext {
}
