/*
 * Viewing room that passes swipe gestures from the touch component up to its parent room and fills
 * the swipe preview images from the parent's slip channel. Once all UI components are done,
 * initSwipeListener sets a delegate on MeiPaiTouchComponent. The delegate forwards each callback
 * to parent.swipeListener, except that a vertical scroll finish is first offered to
 * MPInviteeManager.preSwipeChannel. updateTouchComponentPic then does its work only when the
 * parent is an AudienceLiveViewingRoom. It installs a MeipaiSlipChannel factory, marks the current
 * slip item as ended, and sets the next and previous thumbnails right away and again whenever the
 * channel reports its data ready.
 */
package com.teldafen.mobile.meipai.template.audience

import android.view.View

import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom.SlipChannelDelegate
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel.DataSetNotifyCallback

class MeiPaiAudienceEndViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {
    companion object {
        const val TAG = "MeiPaiAudienceEndViewingRoom"
    }

    init {
        MLog.info(TAG, "constructor: current parent is $parent")
    }

    /**
     * Both event hooks are empty, so this room subscribes to no events.
     */
    override fun onEventBind() {}
    override fun onEventUnBind() {}

    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        MLog.info(TAG, "onAllUIComponentDone: current parent is $parent")
        // Swipe wiring waits for this callback because it looks the touch component up in root.
        initSwipeListener()
    }

    protected override fun setParent(parent: IViewingRoom<IChannelBaseParam>) {
        super.setParent(parent)
        MLog.info(TAG, "setParent: current parent is $parent")
    }

    private fun initSwipeListener() {
        // This is null when root holds no MeiPaiTouchComponent. Later uses go through ?., so the
        // slip channel setup below still runs without a touch component.
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java)
        touchComponent?.setSwipeListener(object : SwipeViewDelegate {

            override fun onFling(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
                parent.swipeListener.onFling(fromDirection, toDirection)
            }

            override fun onScroll(fromPosition: SwipeDirection, toPosition: SwipeDirection, x: Int, y: Int, percent: Float, isVerticalScroll: Boolean) {
                parent.swipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll)
            }

            override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
                // On a vertical swipe the invitee manager may take over and finish the scroll later through the callback
                if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                    // preSwipeChannel gets the normal finish call as a lambda. When it returns
                    // true, the direct finish below is skipped so the finish is not reported
                    // twice.
                    if (MPInviteeManager.preSwipeChannel {
                                parent.swipeListener.onScrollFinish(fromDirection, toDirection)
                            }) {
                        return
                    }
                }
                // Reached for horizontal or null target directions, or when preSwipeChannel
                // returned false.
                parent.swipeListener.onScrollFinish(fromDirection, toDirection)
            }

            override fun getDragView(direction: SwipeDirection): View? {
                return parent.swipeListener.getDragView(direction)
            }

        })

        updateTouchComponentPic(touchComponent)
    }

    private fun updateTouchComponentPic(touchComponent: MeiPaiTouchComponent?) {
        MLog.info(TAG, "updateTouchComponentPic: current parent is $parent")
        // For any parent other than AudienceLiveViewingRoom, no slip delegate or swipe drawables
        // are set.
        if (parent is AudienceLiveViewingRoom) {
            (parent as AudienceLiveViewingRoom).setSlipChannelDelegate(object : SlipChannelDelegate {
                override fun getSlipChannel(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): MeipaiSlipChannel {
                    return MeipaiSlipChannel(slipChannelInfo, slipParam)
                }
            })
            val slipChannel = (parent as AudienceLiveViewingRoom).getmSlipChannel()
            // Takes the item at the share stack's current index so it can be flagged as ended.
            val current = slipChannel.infoShareStack.indexItem
            (current as SlipChannelInfo).ended = true

            // Next and previous items may not be loaded yet, so the thumbnails are set again each
            // time the channel reports its data ready.
            slipChannel.setDataSetNotifyCallback(object : DataSetNotifyCallback {
                override fun whenDataReady() {
                    // A missing neighbour falls back to an empty thumb string. next is passed
                    // first and prev second.
                    touchComponent?.setSwipeDrawables(
                            slipChannel.infoShareStack.next?.thumb ?: "",
                            slipChannel.infoShareStack.prev?.thumb ?: ""
                    )
                }

            })

            // Applies whatever neighbours are already in the stack, without waiting for the data
            // callback.
            touchComponent?.setSwipeDrawables(
                    slipChannel.infoShareStack.next?.thumb ?: "",
                    slipChannel.infoShareStack.prev?.thumb ?: ""
            )
        }
    }
}
