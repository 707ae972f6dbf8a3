/*
 * Handles swipes in the room. For a vertical drag it shows a mask view whose background is a
 * blurred preview of the next or previous room, loaded by setSwipeDrawables, or else a default
 * loading drawable; the same drawable is handed to AudienceVideoViewFragment. onScrollFinish snaps
 * vertical and RIGHT swipes back to CENTER, toggles clear-screen mode around LEFT, forwards to
 * mSwipeListener, and schedules runnable three seconds later. runnable reads on-screen positions
 * and snaps half-scrolled views to a resting place. The event binder is bound in onViewCreated and
 * unbound in onDestroyView.
 */
package com.teldafen.mobile.meipai.touch

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.uicore.ITouchCore

import jp.wasabeef.glide.transformations.BlurTransformation

class MeiPaiTouchComponent : TouchComponent() {
    /**
     * Settle check that is removed and reposted on each finished scroll, so a new scroll restarts
     * its delay.
     */
    private val runnable: Runnable
    private var mMeiPaiTouchComponentSniperEventBinder: EventBinder<MeiPaiTouchComponent>? = null

    /**
     * Preview for a drag to TOP, set asynchronously by Glide; it stays null until a load finishes,
     * and an empty nextUrl sets it to null.
     */
    var nextRoomDrawable: Drawable? = null
    var prevRoomDrawable: Drawable? = null

    /**
     * Fallback mask image, loaded in init and reloaded in getSlideChannelMask if it is still null.
     */
    var defaultDrawable: Drawable? = null

    /**
     * 获取缓冲遮罩布局
     */
    private fun getSlideChannelMask(direction: SwipeDirection): View? {
        // The base call's return value is ignored; this method always returns view, with only its
        // background swapped.
        super.getSlideChannelMask()
        val bgIv: ImageView? = view?.findViewById(R.id.channel_mask_background)
        // Example: a BOTTOM drag while prevRoomDrawable is still loading falls through to
        // defaultDrawable.
        val drawable = if (direction == SwipeDirection.BOTTOM && prevRoomDrawable != null) {
            bgIv?.setImageDrawable(prevRoomDrawable)
            prevRoomDrawable
        } else if (direction == SwipeDirection.TOP && nextRoomDrawable != null) {
            bgIv?.setImageDrawable(nextRoomDrawable)
            nextRoomDrawable
        } else {
            // With no context, defaultDrawable stays null and setImageDrawable(null) clears the
            // image.
            if (defaultDrawable == null && context != null) {
                defaultDrawable = ContextCompat.getDrawable(context!!, R.drawable.live_room_loading_bg)
            }

            bgIv?.setImageDrawable(defaultDrawable)
            defaultDrawable
        }

        MLog.debug("dev_user", "drawable = $drawable")

        // 更新AudienceVideoView的loading状态
        (root?.findComponent(AudienceVideoViewFragment::class.java) as AudienceVideoViewFragment?)?.setLoadingDrawable(drawable)

        return view
    }

    override fun getDragView(direction: SwipeDirection): View? {
        // Only vertical drags get the room mask; LEFT, RIGHT and CENTER keep the base drag view.
        return if (direction != SwipeDirection.BOTTOM && direction != SwipeDirection.TOP) {
            super.getDragView(direction)

        } else {
            getSlideChannelMask(direction)
        }
    }

    fun setSwipeDrawables(nextUrl: String, prevUrl: String) {
        MLog.info(TAG, "setSwipeDrawables: nextUrl = $nextUrl, prevUrl = $prevUrl")
        // On a failed check it returns before touching either drawable, so earlier previews
        // remain.
        if (!checkActivityValid()) {
            MLog.error(TAG, "setSwipeDrawables activity not valid")
            return
        }
        // An empty URL clears the preview at once, so TOP drags fall back to defaultDrawable.
        if (nextUrl.isEmpty()) {
            nextRoomDrawable = null
        } else {
            // Blurred with radius 10. The field keeps its old value until onResourceReady replaces
            // it and is not updated if the load fails.
            Glide.with(this)
                    .load(nextUrl)
                    .apply(RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.live_room_loading_bg)
                            .transform(BlurTransformation(10)))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            nextRoomDrawable = resource
                        }
                    })
        }

        if (prevUrl.isEmpty()) {
            prevRoomDrawable = null
            // With an empty prevUrl the method ends here, before the debug log.
            return
        } else {
            Glide.with(this)
                    .load(prevUrl)
                    .apply(RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.live_room_loading_bg)
                            .transform(BlurTransformation(10)))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            prevRoomDrawable = resource
                        }
                    })
        }

        // May still show values from before this call, since the loads usually finish later.
        MLog.debug("dev_user", "prevD = $prevRoomDrawable, nextD = $nextRoomDrawable")
    }

    /**
     * 滑动结束回调
     *
     * @param fromDirection 滑动开始的位置
     * @param toDirection   下一结束位置
     */
    override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
        MLog.info(TAG, "liveTemplateActivity.onScrollFinish  fromDirection:$fromDirection toDirection：$toDirection")
        // A null start direction returns without notifying the listener or rescheduling runnable.
        if (fromDirection == null) {
            return
        }
        // Cancels any pending settle check before deciding what this scroll did.
        handler?.removeCallbacks(runnable)

        // A swipe that ends where it began toggles and snaps nothing; the listener is still told.
        if (fromDirection != toDirection) {
            if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                // A finished room swipe returns the container to CENTER and hides the mask view.
                swipeView?.flingToDirection(toDirection, SwipeDirection.CENTER, 0, false)
                MLog.info(TAG, "onScrollFinish: hide loading view")
                if (view != null) {
                    view!!.visibility = View.INVISIBLE
                }
            } else if (toDirection == SwipeDirection.RIGHT) {
                // RIGHT is likewise returned to CENTER, but the mask view is left as it is.
                swipeView?.flingToDirection(toDirection, SwipeDirection.CENTER, 0, false)
            } else if (toDirection == SwipeDirection.LEFT) {
                //进入清屏状态
                val iTouchCore = ICoreManagerBase.getCore(ITouchCore::class.java) as ITouchCore?
                iTouchCore!!.setClearScreenSate(true)
                // The ITouchCore flag is set first and then ITouchClearScreen_EventArgs(true) is
                // posted; the !! above throws if no ITouchCore is registered.
                RxBus.getDefault().post(ITouchClearScreen_EventArgs(true))
            } else if (fromDirection == SwipeDirection.LEFT && toDirection == SwipeDirection.CENTER) {
                val iTouchCore = ICoreManagerBase.getCore(ITouchCore::class.java) as ITouchCore?
                iTouchCore!!.setClearScreenSate(false)
                RxBus.getDefault().post(ITouchClearScreen_EventArgs(false))
            }
        }
        if (mSwipeListener != null) {
            mSwipeListener.onScrollFinish(fromDirection, toDirection)
        }
        // Three seconds after each finished scroll with a start direction, runnable checks the
        // positions again.
        handler?.postDelayed(runnable, 3000L)
    }

    /**
     * visible is y over screen height. Example with a 2000 px screen: y=600 gives 0.3, which
     * scrolls toward BOTTOM; y=1400 gives 0.7, which goes to CENTER; y=-600 gives -0.3, which goes
     * toward TOP. y=0, or an offset of a full screen or more, does nothing.
     */
    private fun shouldTopBottomScrollFinish(currentY: Int) {
        val visible = currentY.toFloat() / DeviceUtils.getScreenHeight().toFloat()
        MLog.debug(TAG, "shouldTopBottomScrollFinish current visible is $visible, array = $currentY")
        if (currentY > 0) {
            if (visible < 0.5f) {
                smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.BOTTOM)
            } else if (visible < 1) {
                smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.CENTER)
            }
        } else if (currentY < 0) {
            if (visible > -0.5f) {
                smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.TOP)
            } else if (visible > -1) {
                smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.CENTER)
            }
        }
    }

    /**
     * Example with a 1000 px width: x=300 gives 0.3, which calls smoothScrollTo(LEFT, CENTER);
     * x=700 gives 0.7, which calls smoothScrollTo(CENTER, LEFT). x≤0, x=500 exactly, or x≥1000
     * does nothing.
     */
    private fun shouldLeftScrollFinish(currentX: Int) {
        val visible = currentX.toFloat() / DeviceUtils.getScreenWidth().toFloat()
        MLog.debug(TAG, "shouldLeftScrollFinish current visible is $visible, array = $currentX")
        if (visible < 0.5f && visible > 0.0f) {
            smoothScrollTo(SwipeDirection.LEFT, SwipeDirection.CENTER)
        } else if (visible < 1 && visible > 0.5f) {
            smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.LEFT)
        }
    }

    fun getBasicFunctionBehavior(): IBasicFunctionBehavior? {
        // Returns null when root is null or the component is absent; a found component not
        // implementing IBasicFunctionBehavior makes the cast throw.
        return root?.findComponent(MeipaiAfterClearComponent::class.java) as IBasicFunctionBehavior?
    }

    /**
     * 加入相关房间成功
     *
     * @param busEventArgs
     */
    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Each successful join makes the same smoothScrollTo(LEFT, CENTER) call the settle check
        // uses for a small left offset.
        smoothScrollTo(SwipeDirection.LEFT, SwipeDirection.CENTER)
    }

    override fun onDestroyView() {
        // Removed before the view goes away, since runnable reads view and content.
        handler?.removeCallbacks(runnable)
        super.onDestroyView()
        mMeiPaiTouchComponentSniperEventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (mMeiPaiTouchComponentSniperEventBinder == null) {
            // Created once and rebound on each view creation before super runs; onDestroyView
            // unbinds it.
            mMeiPaiTouchComponentSniperEventBinder = `MeiPaiTouchComponent$$EventBinder`()
        }
        mMeiPaiTouchComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        const val TAG = "MeiPaiTouchComponent"
    }


    init {
        // The context may be null at construction, so the current activity is used instead; the
        // cast throws if there is none.
        val context: Context = context ?: GlobalActivityManager.getCurrentActivity() as Context
        defaultDrawable = ContextCompat.getDrawable(context, R.drawable.live_room_loading_bg)
        runnable = Runnable {
            // If view or content is null the arrays stay zero, and both checks then do nothing.
            val topArray = intArrayOf(0, 0)
            view?.getLocationOnScreen(topArray)
            shouldTopBottomScrollFinish(topArray[1])

            val leftArray = intArrayOf(0, 0)
            content?.getLocationOnScreen(leftArray)
            shouldLeftScrollFinish(leftArray[0])
        }
    }

}
