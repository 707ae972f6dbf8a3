// Stand-in for the host's basic function behaviour: a part that fades with the room swipe.
package com.yy.mobile.ui.basicfunction.behavior;

public interface IBasicFunctionBehavior {
    void transformSwipeAlpha(float swipeDistance);
}
