// Stand-in for the host's basic room functions core (the room's screen brightness kept for the next room).
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    void setLiveRoomBrightnessCache(int brightness);
}
