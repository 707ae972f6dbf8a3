// Stand-in for the host's live room swipe view: a swipe ends by flinging the drag view of its
// direction to the new position (off screen, or back to the centre), then telling the delegate.
package com.duowan.mobile.basemedia.swipe;

import android.view.View;

public class SwipeView {
    private final SwipeViewDelegate delegate;

    public SwipeView(SwipeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void flingToDirection(SwipeDirection from, SwipeDirection to, int duration, boolean notify) {
        View drag = delegate.getDragView(to == SwipeDirection.CENTER ? from : to);
        if (drag != null) {
            drag.setTranslationX(to == SwipeDirection.LEFT ? drag.getWidth() : to == SwipeDirection.RIGHT ? -drag.getWidth() : 0);
            drag.setTranslationY(to == SwipeDirection.TOP ? -drag.getHeight() : to == SwipeDirection.BOTTOM ? drag.getHeight() : 0);
        }
        delegate.onFling(from, to);
        if (notify) {
            delegate.onScrollFinish(from, to);
        }
    }
}
