// Stand-in for the host's interactive bar: the context of its SceneGift bead.
package com.yy.mobile.ui.profile.ui;

public interface SceneGiftContext extends InteractiveExpandContext {
}
