// Stand-in for the host's live room swipe: where a swipe goes (CENTER is the room at rest).
package com.duowan.mobile.basemedia.swipe;

public enum SwipeDirection {
    CENTER, TOP, BOTTOM, LEFT, RIGHT
}
