// Stand-in for the host's touch core: keeps the clear-screen state that the swipe layer sets.
package com.yymobile.core.uicore;

public class TouchCoreImpl implements ITouchCore {
    private volatile boolean clearScreen;

    @Override
    public void setClearScreenSate(boolean clear) {
        clearScreen = clear;
    }
}
