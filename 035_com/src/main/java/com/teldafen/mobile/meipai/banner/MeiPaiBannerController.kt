/*
 * Shows one stream broadcast banner at a time inside a layout root supplied by the host. A banner
 * is accepted only if its type is known and no other banner is showing. Unless it is full-service,
 * it is checked against the current channel; it then fills a cached view for its alignment, slides
 * in from the right, waits a computed time and slides out. mShowing is set when a banner is
 * accepted and cleared only when that banner is dismissed, after which the presenter's
 * showComplete is called. After onEventBind, channel joins end a banner that belongs to a
 * different channel.
 */
package com.teldafen.mobile.meipai.banner

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.banner.view.MarqueeTextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.anko.runOnUiThread

class MeiPaiBannerController(private val host: MeiPaiBannerInfoComponent) : EventCompat {
    
    companion object {
        const val TAG = "MeiPaiBannerController"
    }
    
    /**
     * Holds one inflated view per align value (0 or 1), reused by every banner with that
     * alignment; Kotlin's getOrPut treats a stored null as absent, so a failed inflation is
     * retried on the next banner.
     */
    private val mBannerLayoutMap = HashMap<Int, View?>()
    /**
     * Set when showBannerInfo accepts a banner and cleared in showNextBanner, so at most one
     * banner is on screen.
     */
    private val mShowing = AtomicBoolean(false)
    /**
     * Kept so onJoinChannelSuccess can recheck the showing banner's sid/ssid against the newly
     * joined channel.
     */
    private var mCurrentbannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast? = null
    private var mCurrentBannerView: View? = null
    /**
     * Posted only after the enter animation, and only when the banner has a non-empty desc; it
     * restarts the marquee with a 3500 rolling interval.
     */
    private val mDelayedScrollMarqueeRunable: Runnable = Runnable {
        mCurrentBannerView?.findViewById<MarqueeTextView?>(R.id.marquee_text_view)?.setRollingInterval(3500)?.startScroll()
    }
    /**
     * Timed dismissal; passing the current view makes showNextBanner play the exit animation
     * instead of releasing at once.
     */
    private val mDelayedShowNextRunable: Runnable = Runnable { showNextBanner(mCurrentBannerView) }
    
    /**
     * Blocks showNextBanner from being re-entered while its synchronous part runs; it is cleared
     * in finally, so it does not cover the exit animation.
     */
    private val showNextDoing = AtomicBoolean(false)
    
    private var mMeiPaiBannerControllerSniperEventBinder: EventBinder<MeiPaiBannerController>? = null
    
    /**
     * The binder is created on first bind and reused, so bind/unbind can alternate.
     */
    override fun onEventBind() {
        if (mMeiPaiBannerControllerSniperEventBinder == null) {
            mMeiPaiBannerControllerSniperEventBinder = `MeiPaiBannerController$$EventBinder`()
        }
        mMeiPaiBannerControllerSniperEventBinder!!.bindEvent(this)
    }
    
    override fun onEventUnBind() {
        if (mMeiPaiBannerControllerSniperEventBinder != null) {
            mMeiPaiBannerControllerSniperEventBinder!!.unBindEvent()
        }
    }
    
    /**
     * True when topSid matches and the sub channels agree: an exact subSid match, a banner ssid of
     * 0 while the channel's subSid equals its topSid, or a channel subSid of 0 while the banner's
     * ssid equals topSid. For example, channel top=100 sub=100 and banner sid=100 ssid=0 match
     * through the second case.
     */
    private fun isSomeChannal(currentChannelInfo: ChannelInfo, topSid: Long, subSid: Long): Boolean {
        return topSid == currentChannelInfo.topSid && (

        subSid == currentChannelInfo.subSid ||
                subSid == 0L && currentChannelInfo.subSid == currentChannelInfo.topSid ||
                currentChannelInfo.subSid == 0L && subSid == topSid

        )
    }
    
    /**
     * An early return for a missing root or an unknown type happens before mShowing is claimed and
     * does not call showComplete. Once the flag is claimed, each failure goes through
     * showNextBanner() to release it and notify the presenter.
     */
    fun showBannerInfo(bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast) {
        val bannerLayoutRoot = host.getBannerLayoutRoot() ?: return
        
        if (!BannerConstants.BANNER_LIST.contains(bannerInfo.streamerType)) {
            MLog.info(TAG, "this banner is unkown type of type = ${bannerInfo.streamerType}")
            return
        }
        
        // A banner that arrives while another is showing is dropped here; this class keeps no
        // queue.
        if (!mShowing.compareAndSet(false, true)) {
            return
        }
        mCurrentbannerInfo = bannerInfo
        
        val mediaInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // 要只在特定的频道显示消息，做一次验证
        if (bannerInfo.fullService == 0 && !isSomeChannal(mediaInfo, bannerInfo.sid, bannerInfo.ssid)) {
            showNextBanner()
            MLog.debug(TAG, "This banner is only shown in the specific service")
            MLog.debug(TAG, "current service sid=${mediaInfo.topSid} ssid=${mediaInfo.subSid}," + " banner will show on sid=${bannerInfo.sid} ssid=${bannerInfo.ssid}")
            return
        }
        
        // 获取要显示的布局
        mCurrentBannerView = getShowBannerLayout(bannerInfo)
        if (mCurrentBannerView == null) {
            MLog.error(TAG, "This banner align value is undefined or will show content is null")
            showNextBanner()
            return
        }
        
        mCurrentBannerView?.let { view ->
            host.getContext()?.let { ctx ->
                ctx.runOnUiThread {
                    // Clears whatever the root holds, including a reused banner view, before the
                    // view is added again.
                    bannerLayoutRoot.removeAllViews()
                    // 设置显示动画
                    view.visibility = View.VISIBLE
                    // Puts the view past the right edge before it is added, so it is not drawn in
                    // place before the slide-in starts.
                    view.x = getScreenWidth().toFloat()
                    // Views inflated with a null parent have no layout params, so FrameLayout
                    // params are created here when absent.
                    val layoutParams = view.layoutParams ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also { view.layoutParams = it }
                    if (layoutParams != null && layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        layoutParams.topMargin = DimensionUtil.dip2px(ctx, 78f)
                        // 可以在此做偏移，具体参看UI
                    }
                    // Content is bound before addView so the first frame already shows this
                    // banner's text and default images.
                    loadDataToBannerView(ctx, view, bannerInfo)
                    bannerLayoutRoot.addView(view)
                    // Runs on animation end or cancel, and then schedules the timed dismissal.
                    enterAnimation(view) {
                        // Extra hold time is 100 ms for a null or empty desc, otherwise 3000 ms to
                        // leave room for the marquee. For example, lastTime 5 with a desc gives
                        // 5*1000+3000 = 8000 ms; a null lastTime and no desc gives 10000+100 =
                        // 10100 ms.
                        val scrollTime = if (bannerInfo.desc?.isEmpty() != false) {
                            100L
                        } else {
                            view.post(mDelayedScrollMarqueeRunable)
                            3000L
                        }
                        // Because the view is reused, an older pending dismissal could still be
                        // queued on it; removing it first leaves a single timer.
                        view.removeCallbacks(mDelayedShowNextRunable)
                        view.postDelayed(mDelayedShowNextRunable, (bannerInfo.lastTime?.toLong()?.times(1000L)
                            ?: 10 * 1000L) + scrollTime)
                    }
                }
            }
        }
    }
    
    /**
     * Slides the view left by the screen width over 500 ms and runs the callback from both
     * onAnimationEnd and onAnimationCancel.
     */
    private fun exitAnimation(view: View, dozeCallBack: () -> Unit) {
        val viewWidth = ScreenUtil.getInstance().getWidthPixels().toFloat()
        val animitaion0 = ObjectAnimator.ofFloat(view, "translationX", 0f, -viewWidth)
        animitaion0.duration = 500L
        animitaion0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            
            }
            
            override fun onAnimationEnd(animation: Animator) {
                dozeCallBack.invoke()
            }
            
            override fun onAnimationCancel(animation: Animator) {
                dozeCallBack.invoke()
            }
            
            override fun onAnimationStart(animation: Animator) {
            
            }
        })
        animitaion0.start()
    }
    
    /**
     * Slides the view from the screen width to translationX 0 over 1000 ms; the callback runs from
     * both end and cancel.
     */
    private fun enterAnimation(view: View, dozeCallBack: () -> Unit) {
        val viewWidth = ScreenUtil.getInstance().getWidthPixels().toFloat()
        val animitaion0 = ObjectAnimator.ofFloat(view, "translationX", viewWidth, 0f)
        animitaion0.duration = 1000L
        animitaion0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            
            }
            
            override fun onAnimationEnd(animation: Animator) {
                dozeCallBack.invoke()
            }
            
            override fun onAnimationCancel(animation: Animator) {
                dozeCallBack.invoke()
            }
            
            override fun onAnimationStart(animation: Animator) {
            
            }
        })
        animitaion0.start()
    }
    
    /**
     * With a view, the cleanup waits until the exit animation finishes; with null, the flag is
     * released and showComplete is called at once.
     */
    private fun showNextBanner(view: View? = null) {
        if (!showNextDoing.compareAndSet(false, true)) {
            return
        }
        try {
            // 退出动画
            if (view != null) {
                exitAnimation(view) {
                    view.visibility = View.GONE
                    host.getBannerLayoutRoot()?.removeView(view)
                    // The current view is cleared before mShowing is released, so a banner
                    // accepted right after does not see the old view.
                    mCurrentBannerView = null
                    mShowing.set(false)
                    (host.getPresenter() as MeiPaiBannerInfoPresenter).showComplete()
                }
            } else {
                mShowing.set(false)
                (host.getPresenter() as MeiPaiBannerInfoPresenter).showComplete()
            }
        } finally {
            showNextDoing.set(false)
        }
    }
    
    /**
     * Returns null when the host has no context; the root is inflated without a parent.
     */
    private fun generateBannerLayout(resId: Int): View? {
        val context = host.getContext() ?: return null
        return View.inflate(context, resId, null)
    }
    
    /**
     * The marquee is reset, and the default background and icon are set, before the async loads so
     * a reused view never shows the previous banner's images. Null content becomes empty text.
     */
    private fun loadDataToBannerView(context: Context, bannerLayout: View, bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast) {
        val icon = bannerLayout.findViewById<View>(R.id.meipai_banner_icon) as ImageView
        val textView = bannerLayout.findViewById<View>(R.id.marquee_text_view) as MarqueeTextView
        // 显示文本内容
        val showContent = getShowBannerContent(context, bannerInfo)
        textView.reset()
        if (showContent != null) {
            textView.setText(fromHtml(showContent))
        } else {
            textView.setText("")
        }
        textView.setBackgroundResource(R.drawable.meipai_live_banner_bg_default)
        icon.setImageResource(R.drawable.meipai_live_banner_icon_default)
        loadImg(context, bannerInfo, icon, textView)
    }
    
    /**
     * Matches URLs ending in .gif and ones with a query after it, such as "a.gif?x=1".
     */
    private fun isGifUrl(url: String): Boolean = url.endsWith(".gif") || url.contains(".gif?")
    
    /**
     * The icon is loaded as a GIF or a static image by URL suffix; the url image becomes the text
     * view's background. Exceptions from these calls are logged and not rethrown.
     */
    private fun loadImg(context: Context, bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast, icon: ImageView, textView: MarqueeTextView) {
        try {
            if (!bannerInfo.icon.isNullOrEmpty()) {
                if (isGifUrl(bannerInfo.icon!!)) {
                    Glide.with(context).asGif().load(bannerInfo.icon).apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_icon_default).error(R.drawable.meipai_live_banner_icon_default)).into(icon)
                } else {
                    Glide.with(context).load(bannerInfo.icon).apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_icon_default).error(R.drawable.meipai_live_banner_icon_default)).into(icon)
                }
            }
            if (!bannerInfo.url.isNullOrEmpty()) {
                // The background is replaced only when onResourceReady delivers a drawable; until
                // then the default set in loadDataToBannerView stays.
                Glide.with(context).load(bannerInfo.url).apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_bg_default).error(R.drawable.meipai_live_banner_bg_default)).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        textView.background = resource
                    }
                })
            }
        } catch (e: Exception) {
            MLog.error(TAG, e)
        }
    }
    
    /**
     * 获取要显示的布局显示对象
     */
    private fun getShowBannerLayout(bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast): View? = when (bannerInfo.align) {
        // align 0 uses style_two and align 1 uses style_one; any other align gives null, and
        // showBannerInfo then skips to the next banner.
        0 -> mBannerLayoutMap.getOrPut(bannerInfo.align, { generateBannerLayout(R.layout.meipai_live_banner_layout_style_two) })
        1 -> mBannerLayoutMap.getOrPut(bannerInfo.align, { generateBannerLayout(R.layout.meipai_live_banner_layout_style_one) })
        else -> null
    }
    
    /**
     * 获取要显示的内容
     */
    private fun getShowBannerContent(context: Context, bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast): String? = when (bannerInfo.streamerType) {
        0 -> {
            String.format(context.resources.getString(R.string.meipai_live_banner_guard_love_title), decoderForBase64(bannerInfo.userName!!))
        }
        1 -> {
            String.format(context.resources.getString(R.string.meipai_live_banner_guard_angel_title), decoderForBase64(bannerInfo.userName!!), decoderForBase64(bannerInfo.anchorName!!))
        }
        2 -> {
            String.format(context.resources.getString(R.string.meipai_live_banner_world_title), decoderForBase64(bannerInfo.userName!!), decoderForBase64(bannerInfo.anchorName!!))
        }
        3 -> {
            String.format(context.resources.getString(R.string.meipai_live_banner_reward_title), decoderForBase64(bannerInfo.userName!!), decoderForBase64(bannerInfo.anchorName!!), bannerInfo.gainName, bannerInfo.gainNum)
        }
        4 -> {
            if (bannerInfo.rankType == 1) {
                String.format(context.resources.getString(R.string.meipai_live_banner_rise_super_title), decoderForBase64(bannerInfo.anchorName!!), bannerInfo.gainNum, bannerInfo.rankNum, bannerInfo.gainName)
            } else {
                String.format(context.resources.getString(R.string.meipai_live_banner_rise_title), decoderForBase64(bannerInfo.anchorName!!), bannerInfo.gainNum, bannerInfo.gainName)
            }
        }
        5 -> {
            String.format(context.resources.getString(R.string.meipai_live_banner_support_title), bannerInfo.fansClub, decoderForBase64(bannerInfo.anchorName!!))
        }
        6, 7 -> {
            bannerInfo.content
        }
        else -> null
    }
    
    /**
     * Returns 0 when the host has no context or no WindowManager; the return inside with leaves
     * the function directly with widthPixels.
     */
    @Suppress("DEPRECATION")
    fun getScreenWidth(): Int {
        return (host.getContext()?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
            with(DisplayMetrics()) {
                it.defaultDisplay?.getMetrics(this)
                return widthPixels
            }
        } ?: 0
    }
    
    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val channelInfo = busEventArgs.info
        MLog.debug(TAG, "onJoinChannelSuccess id=%s", channelInfo.toString())
        // Acts only while a banner is showing; full-service banners are never dismissed by a
        // channel change.
        if (isShowing()) {
            val bannerInfo = mCurrentbannerInfo
            if (bannerInfo != null && bannerInfo.fullService == 0 && !isSomeChannal(channelInfo, bannerInfo.sid, bannerInfo.ssid)) {
                // banner不应跨频道显示，频道不符时直接退出当前显示的banner
                mCurrentBannerView?.removeCallbacks(mDelayedScrollMarqueeRunable)
                mCurrentBannerView?.removeCallbacks(mDelayedShowNextRunable)
                showNextBanner(mCurrentBannerView)
            }
        }
    }

    
    /**
     * Reads the same flag that showBannerInfo claims, so a true result means a newly offered
     * banner would be dropped.
     */
    fun isShowing() = mShowing.get()
    
}
