// Stand-in for the host's interactive bar: the context of its Menu bead.
package com.yy.mobile.ui.profile.ui;

public interface MenuContext extends InteractiveExpandContext {
}
