// Stand-in for the host's interactive bar: the context of its Rotation bead.
package com.yy.mobile.ui.profile.ui;

public interface RotationContext extends InteractiveExpandContext {
}
