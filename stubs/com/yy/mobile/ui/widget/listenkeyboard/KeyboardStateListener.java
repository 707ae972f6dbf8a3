// Stand-in for the host's keyboard listener: told when the soft keyboard shows or hides.
package com.yy.mobile.ui.widget.listenkeyboard;

public interface KeyboardStateListener {
    void stateChange(boolean isKeyBroadVisible);
}
