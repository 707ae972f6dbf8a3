/*
 * Renders user privilege effects in a live channel: a one-shot level-up SVGA animation, a
 * join-channel banner drawn by UserJoinChannelView, and a sliding, fading level-up tip text. The
 * presenter decides what to play and calls back through the IUserPrivilegeMvpView methods, which
 * this component turns into animations. When the view is created, child views are looked up and
 * wired first, then a public chat layout stream keeps the join banner placed just above the chat
 * input. stopAllSVGA and showLevelText(false) cancel running animations, and onDestroyView ends
 * the layout subscription.
 */
package com.teldafen.mobile.heytap.privilege

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.autoui.AutoUIObservableSources
import com.yy.mobile.ui.autoui.AutoUiModel
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import tv.athena.util.common.ScreenUtils

@DelegateBind(presenter = UserPrivilegePresent::class)
class UserPrivilegeComponent : Component<UserPrivilegePresent, IUserPrivilegeMvpView>(),
    IUserPrivilegeMvpView {

    private val TAG = "UserPrivilegeComponent"

    private var rootView: View? = null

    private var mLevelUpSVGAView: SVGAImageView? = null
    private var mJoinChannelView: ViewGroup? = null
    private var mLevelTipText: TextView? = null

    private lateinit var mUserJoinChannelView: UserJoinChannelView

    private var animatorSet: AnimatorSet? = null

    private var disposable: Disposable? = null

    /**
     * Integer division runs before the multiply, so a 2400 px screen gives 600 * 3 = 1800 px;
     * bottom margins at or above this are ignored.
     */
    private val threshold = ScreenUtils.getScreenHeight() / 4 * 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.debug(TAG, "onCreateView")
        rootView = inflater.inflate(R.layout.op_fragment_user_privilege_layout, container, false)
        return rootView
    }

    /**
     * initSVGAView must run first, because the layout callback below moves mJoinChannelView and
     * the presenter may call the play methods at any time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSVGAView()

        AutoUiModel.getAutoUiServiceForLiveActivity()
            ?.apply {
                // Layout info is parsed off the main thread's subscription scheduling, but
                // delivered on the main thread because it changes layout params.
                disposable = registerObservableSources(AutoUIObservableSources.PUBLIC_CHAT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { layoutInfo ->
                        val rect = layoutInfo.parse()
                        //获取底部虚拟按键的高度
                        var navigationBarHeight = 0
                        // The navigation bar height counts only when the decor view has a direct
                        // child whose resource entry name matches the navigation bar background;
                        // otherwise it stays 0.
                        activity?.apply {
                            var hasNavigationBar = false
                            val rootView = this.window.decorView
                            if (rootView is ViewGroup) {
                                for (i in 0 until rootView.childCount) {
                                    val childView = rootView.getChildAt(i)
                                    // getResourceEntryName throws for NO_ID, so children without
                                    // an id are skipped before the lookup.
                                    if (childView.id != View.NO_ID
                                        && resources.getResourceEntryName(childView.id) == "navigationBarBackground"
                                    ) {
                                        hasNavigationBar = true
                                        break
                                    }
                                }

                            }
                            if (hasNavigationBar) {
                                navigationBarHeight = ImmersionBar.getNavigationBarHeight(this)
                            }
                        }
                        MLog.info(TAG, "rect = $rect")
                        if (rect != null) {
                            mJoinChannelView?.also {
                                val lp = (it.layoutParams as FrameLayout.LayoutParams)
                                // The margin is the distance from rect.top to the usable screen
                                // bottom plus 12 dp; for example, screen 2400, bar 0, top 1900 and
                                // density 3 give 500 + 36 = 536 px.
                                var botMargin = ((ScreenUtils.getScreenHeight() - navigationBarHeight
                                        - rect.top) + (Resources.getSystem().displayMetrics.density * 12).toInt())
                                MLog.info(TAG, "change to $botMargin, threshold = $threshold")
                                if (botMargin < threshold) { //altUI回调出来的top区域表示的是公屏聊天输入框上方，超过屏幕四分之三就不作处理
                                    lp.setMargins(0, 0, 0, botMargin)
                                }
                                // Params are set back even when the margin was not changed, so a
                                // rejected value leaves the previous margin in place.
                                it.layoutParams = lp
                            }
                        }
                    }, RxUtils.errorConsumer(TAG))
            }
    }

    /**
     * Views come from rootView, so this depends on onCreateView having inflated the layout.
     */
    private fun initSVGAView() {
        mLevelUpSVGAView = rootView?.findViewById(R.id.level_up_svga_view)
        mJoinChannelView = rootView?.findViewById(R.id.join_channel_svga_view)
        mLevelTipText = rootView?.findViewById(R.id.levelTipText)

        // Plays once and clears the frame on stop, so the level-up effect does not stay on screen
        // after it ends.
        mLevelUpSVGAView?.loops = 1
        mLevelUpSVGAView?.clearsAfterStop = true

        // Both the context and the join-channel container must exist here; a null for either
        // throws.
        mUserJoinChannelView = UserJoinChannelView(context!!, mJoinChannelView!!).apply {
            endCallBack=(object : ((Boolean) -> Unit) {
                override fun invoke(success: Boolean) {
                    // Only a successful finish tells the presenter that playback stopped and asks
                    // it to play the join-channel SVGA again; on failure the presenter is not told
                    // anything.
                    if (success) {
                        presenter.setJoinChannelPlaying(false)
                        presenter.playJoinChannelSVGA()
                    }
                }
            })
        }
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun playJoinChannel(event: JoinChannelSVGAInfo) {
        MLog.info(TAG, "playJoinChannelSVGA")
        val level = event.level
        // A missing nickname is shown as an empty string rather than failing setInfo.
        val nickName = event.nickName ?: ""

        mUserJoinChannelView.setInfo(level, nickName)
        mUserJoinChannelView.startAnimation()
    }

    override fun playLevelUpSVGA(
        svgaVideoEntity: SVGAVideoEntity,
        dynamicEntity: SVGADynamicEntity?, callback: SVGACallback?
    ) {
        MLog.info(TAG, "playLevelUpSVGA")
        startSVGA(mLevelUpSVGAView, svgaVideoEntity, dynamicEntity, callback)
    }

    /**
     * Stops all three effects: the level-up SVGA, the join banner and the tip text animation.
     */
    override fun stopAllSVGA() {
        mLevelUpSVGAView?.stopAnimation()
        mUserJoinChannelView.endAnimation()
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
    }

    private fun startSVGA(
        svgaImageView: SVGAImageView?,
        svgaVideoEntity: SVGAVideoEntity,
        dynamicEntity: SVGADynamicEntity?,
        callback: SVGACallback?
    ) {
        if (svgaImageView != null) {
            svgaImageView.setCallback(callback)
            // A dynamic entity lets the drawable swap content inside the SVGA; without one the
            // video entity plays as it is.
            if (dynamicEntity == null) {
                svgaImageView.setImageDrawable(SVGADrawable(svgaVideoEntity))
            } else {
                svgaImageView.setImageDrawable(SVGADrawable(svgaVideoEntity, dynamicEntity))
            }
            svgaImageView.startAnimation()
        }
    }

    override fun showLevelText(show: Boolean, info: LevelChangeSVGAInfo) {
        if (show) {
            // The current user, matched by union open id, is addressed as "you" instead of by
            // nickname.
            val nick = if (info.userId == LoginUtil.getUnionOpenId()) {
                "你"
            } else {
                info.nickName
            }
            val level = info.level
            mLevelTipText?.text = "恭喜${nick}升级到了 Lv $level"
            startAnim()
        } else {
            // Setting alpha to 0 hides the tip at once, and cancelling stops a set that may still
            // be in its start delay.
            mLevelTipText?.alpha = 0f
            animatorSet?.cancel()
            animatorSet?.removeAllListeners()
        }
    }


    private fun startAnim() {
        val text = mLevelTipText
        if (text != null) {
            val dY = DimensUtils.dip2pixel(context, 50F).toFloat()
            // The text slides up 50 dp to its resting place while alpha rises through the given
            // keyframes.
            val trasaltionAnim = ObjectAnimator.ofFloat(text, "translationY", dY, 0f)
            val alphaAnim = ObjectAnimator.ofFloat(
                text, "alpha",
                0f,
                0.1f,
                0.3f,
                0.5f,
                1f
            )
            // Each call builds a new set and stores it, so stopAllSVGA and showLevelText(false)
            // cancel the latest one; it waits 500 ms and then runs both animators for 300 ms.
            animatorSet = AnimatorSet()
            animatorSet?.apply {
                playTogether(trasaltionAnim, alphaAnim)
                duration = 300
                startDelay = 500
                start()
            }
        }
    }

    override fun onDestroyView() {
        // The subscription is disposed before the view is torn down, so later layout updates no
        // longer reach the released views.
        disposable?.dispose()
        super.onDestroyView()
    }
}
