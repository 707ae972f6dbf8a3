/*
 * Places two stacked, full-width slot views at the bottom of a RelativeLayout parent and moves
 * them whenever the public chat area reports a new layout. The constructor sets a default bottom
 * offset and subscribes to layout updates, but the slots only exist after addView fills slotMap.
 * Until then, position updates and runAnimation find nothing to act on. runAnimation and
 * endAnimation hand work to the animation manager, whose per-slot completion is passed to
 * endCallBack along with that slot's view from slotMap. onDispose clears the animations and
 * cancels the subscription.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.content.res.Resources
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.autoui.AutoUIObservableSources
import com.yy.mobile.ui.autoui.AutoUiModel
import com.yy.mobile.ui.autoui.LayoutInfo
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import tv.athena.util.common.ScreenUtils

class ViewManager(
    private val activity: FragmentActivity?,
    private val context: Context?,
    private val parent: ViewGroup,
    private val fragmentManager: FragmentManager?,
    endCallBack: (HeyTapStreamLightView?) -> Unit
) {
    /**
     * Subscription to public chat layout updates; it stays null when no auto-UI service exists,
     * and onDispose cancels it.
     */
    private var disposable: Disposable? = null
    /**
     * Height of each slot (60dp in pixels), used by addSlotView.
     */
    private var mViewHeight: Float = 0f
    private val animationMgr: AnimationManager
    /**
     * Keys are slot numbers 1 and 2, filled by addView; any other key returns null, so
     * runAnimation and the completion callback get nothing for it.
     */
    var slotMap = mutableMapOf<Int, HeyTapStreamLightView>()
    private var bottomMargin: Int = 0  //频道公屏上边 加 45dp   (距离底部的高度)

    init {
        mViewHeight = ResolutionUtils.convertDpToPixel(60.toFloat(), BasicConfig.getInstance().appContext)
        // The default offset is 302dp at system density (906 px at density 3); it is replaced as
        // soon as chat layout info arrives.
        val dpToPx = 302
        bottomMargin =
            (dpToPx * Resources.getSystem().displayMetrics.density).toInt() //默认距离底部高度

        // Construction throws NullPointerException if context is null.
        animationMgr = AnimationManager(context!!) { slot ->
            endCallBack(slotMap[slot])//完成动画回调
        }

        // With no service, nothing is subscribed and slots keep the default offset.
        AutoUiModel.getAutoUiServiceForLiveActivity()?.let {
            disposable = it.registerObservableSources(AutoUIObservableSources.PUBLIC_CHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<LayoutInfo> { info ->
                        val rect = info.parse()
                        // The navigation bar height counts only when the decor view has a child
                        // whose resource entry name is navigationBarBackground; it is 0 without an
                        // activity.
                        val navigationBarHeight = activity?.let { act ->
                            // 判断是否存在导航栏背景控件
                            var hasNavigationBar = false
                            (act.window.decorView as? ViewGroup)?.run {
                                for (index in 0 until childCount) {
                                    val childId = getChildAt(index).id
                                    // Skipping NO_ID matters because getResourceEntryName throws
                                    // for an id with no resource.
                                    if (childId != View.NO_ID &&
                                        act.resources.getResourceEntryName(childId) == "navigationBarBackground"
                                    ) {
                                        hasNavigationBar = true
                                        break
                                    }
                                }
                            }

                            if (hasNavigationBar) {
                                ImmersionBar.getNavigationBarHeight(act)
                            } else {
                                0
                            }
                        } ?: 0

                        rect?.let {
                            // The offset is the distance from the screen bottom to the chat area's
                            // top, plus 45dp. For example, screen 2340, no nav bar, top 1600 and
                            // density 3 give 740 + 135 = 875 px.
                            bottomMargin = (ScreenUtils.getScreenHeight() - navigationBarHeight - rect.top) +
                                    (45 * Resources.getSystem().displayMetrics.density).toInt()
                            //更新公屏位置
                            (1..2).forEach { i ->
                                slotMap[i]?.mView?.let { view -> //插槽区域
                                    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                                    layoutParams.setMargins(0, 0, 0, getViewBottomMargin(i))
                                    view.layoutParams = layoutParams
                                }
                            }
                        }
                    }, RxUtils.errorConsumer(TAG)
                )
        }
    }

    companion object {
        const val TAG = "ViewManager"
    }

    /**
     * 构建插槽类
     * 两个插槽会叠加，第一个插槽放置到底部,第二个可放置在第一个插槽的上面
     */
    fun addView() {
        (1..2).forEach { index ->
            slotMap[index] = HeyTapStreamLightView(context, fragmentManager)
            slotMap[index]?.let {
                addSlotView(it, getViewBottomMargin(index))
                it.mView.run {
                    if (visibility != View.GONE) visibility =
                        View.GONE //要添加为gone，否则子控件都会显示，导致不是期望的显示状态
                }
            }
        }
    }

    /**
     *
     * 轨道显示动画
     */
    fun runAnimation(slot: Int) {
        slotMap[slot]?.let {
            animationMgr.play(it)
        }
    }


    /**
     *
     * 结束动画
     */
    fun endAnimation() {
        animationMgr.onEndAllAnimator()
    }

    fun onDispose() {
        animationMgr.onClear()
        disposable?.dispose()
    }


    /**
     * Slot 1 sits at bottomMargin and every other slot 60dp higher, one slot height, so slot 2
     * rests on top of slot 1. At density 3 with bottomMargin 875, slot 2 gets 1055.
     */
    private fun getViewBottomMargin(slot: Int): Int {
        return if (slot == 1) bottomMargin else {
            bottomMargin + (60 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }


    /**
     * 向父布局添加slot
     */
    private fun addSlotView(
        slot: HeyTapStreamLightView,
        bottom: Int
    ) {
        // Each slot spans the parent's width, is mViewHeight tall, and is anchored to the parent's
        // bottom edge, offset upward by bottom.
        val slot1Lp =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                mViewHeight.toInt()
            )
        slot1Lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)  //对齐父布局底部
        slot1Lp.bottomMargin = bottom
        parent.addView(slot.mView, slot1Lp)
    }


}
