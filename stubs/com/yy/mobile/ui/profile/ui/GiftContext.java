// Stand-in for the host's interactive bar: the context of its Gift bead.
package com.yy.mobile.ui.profile.ui;

public interface GiftContext extends InteractiveExpandContext {
}
