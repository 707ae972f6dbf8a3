/*
 * Relays every swipe callback from the viewing room to the parent's swipeListener unchanged,
 * except a finished swipe to TOP or BOTTOM. That case is first offered to
 * MPInviteeManager.preSwipeChannel, together with a lambda that performs the same forward later.
 */
package com.teldafen.mobile.meipai.template.audience

import android.view.View

import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager

class MeiPaiAudienceViewingRoomInitSwipeListenerListenerClosure(private val outer: MeiPaiAudienceViewingRoom) : SwipeViewDelegate {

    override fun getDragView(direction: SwipeDirection): View? {
        return outer.parent.swipeListener.getDragView(direction)
    }

    override fun onFling(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
        outer.parent.swipeListener.onFling(fromDirection, toDirection)
    }

    override fun onScroll(fromPosition: SwipeDirection, toPosition: SwipeDirection, x: Int, y: Int, percent: Float, isVerticalScroll: Boolean) {
        outer.parent.swipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll)
    }

    override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {

        // 上下切换频道时先交给连麦管理处理，返回true时由其通过回调继续切换
        if ((toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) && MPInviteeManager.preSwipeChannel {
                    outer.parent.swipeListener.onScrollFinish(fromDirection, toDirection)
                }) {
            return
        }

        // Reached for LEFT, RIGHT, CENTER or null targets, where preSwipeChannel is never called
        // because of short-circuiting, and for vertical targets when it returned false.
        outer.parent.swipeListener.onScrollFinish(fromDirection, toDirection)
    }
}
