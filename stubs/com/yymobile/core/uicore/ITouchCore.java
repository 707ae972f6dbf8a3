// Stand-in for the host's touch core: whether the room's screen is cleared (swiped aside).
package com.yymobile.core.uicore;

public interface ITouchCore {
    void setClearScreenSate(boolean clear);
}
