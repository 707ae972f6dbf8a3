// Stand-in for the host's interactive bar: the context of its Danmu bead.
package com.yy.mobile.ui.profile.ui;

public interface DanmuContext extends InteractiveExpandContext {
}
