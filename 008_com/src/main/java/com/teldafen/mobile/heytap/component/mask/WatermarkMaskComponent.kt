/*
 * Shows, hides and positions a watermark mask image over the live player. The view model publishes
 * a state and optional margin info through LiveData, and the component also follows live-player
 * layout changes, recording the player's top and reapplying the latest pair in other channels.
 * applyMaskInfo turns each pair into top and right margins, and updateMaskPosition writes them
 * into the image's FrameLayout params, offset by the player's top. Broadcasts are registered in
 * onCreate before the view subscribes, and the player subscription is disposed in onDestroyView.
 */
package com.teldafen.mobile.heytap.component.mask

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.autoui.AutoUIObservableSources
import com.yy.mobile.ui.autoui.AutoUiModel
import com.yy.mobile.ui.autoui.LayoutInfo
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import tv.athena.util.common.ScreenUtils

class WatermarkMaskComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    /**
     * Read once at construction; portraitTopMargin and every CONFIGURED percentage margin are
     * computed from these cached sizes.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    private val screenHeight = ScreenUtils.getScreenHeight()

    // horizontal
    private var horizontalTopMargin = 0
    private var horizontalRightMargin = 0

    // portrait
    // 视频top，13.8%, 基准是屏幕height
    private val portraitTopMargin = (screenHeight * 0.138).toInt()
    private var portraitRightMargin = 0

    /**
     * A player top of 0 is treated as the portrait layout and any other top picks the horizontal
     * margin; for example, with a 2000 px screen and top 0 this gives 276.
     */
    private val defaultTopMargin: Int
        get() {
            return if (curLivePlayerTop == 0) {
                portraitTopMargin
            } else {
                horizontalTopMargin
            }
        }

    private val defaultRightMargin: Int
        get() {
            return if (curLivePlayerTop == 0) {
                portraitRightMargin
            } else {
                horizontalRightMargin
            }
        }

    /**
     * Built on first access, which is registerBroadcast in onCreate, and scoped to this fragment
     * through WatermarkMaskViewModel.get.
     */
    private val viewModel: WatermarkMaskViewModel by lazy {
        WatermarkMaskViewModel.get(this)
    }

    // 由 viewModel 更新
    private var curTopMargin = portraitTopMargin
    private var curRightMargin = portraitRightMargin

    /**
     * Kept so onDestroyView can stop the live-player subscription before the view goes away.
     */
    private var livePlayerDisposable: Disposable? = null

    // 跟随 livePlayer 的 top 更新
    private var curLivePlayerTop = 0
        set(value) {
            field = value
            MLog.info(TAG, "set curLivePlayerTop = $field")
        }

    companion object {
        private const val TAG = "WatermarkMaskComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.registerBroadcast()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_watermark_mask, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 观察 livePlayer 位置变化
        AutoUiModel.getAutoUiServiceForLiveActivity()?.run {
            // Layout info is read on an io thread but handled on the main thread, because the
            // handler touches views. The top is recorded in every channel, but the mask is
            // reapplied only in other channels.
            livePlayerDisposable = registerObservableSources(AutoUIObservableSources.LIVE_PLAYER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<LayoutInfo> { info ->
                    info.parse()?.let { r ->
                        curLivePlayerTop = r.top
                        if (OPLiveKitFilter.isCurrentOtherChannel()) {
                            // The LiveData value is null until the view model first publishes, and
                            // applyMaskInfo hides the mask in that case.
                            applyMaskInfo(viewModel.getMaskInfo().value, "livePlayer top change")
                        }
                    }
                }, RxUtils.errorConsumer(TAG))
        }

        (context as? LifecycleOwner)?.let { owner ->
            viewModel.getMaskInfo().observe(owner, Observer { pair ->
                applyMaskInfo(pair, "viewModel set data")
            })
        }
    }

    override fun onDestroyView() {
        livePlayerDisposable?.dispose()
        livePlayerDisposable = null
        super.onDestroyView()
    }

    /**
     * Maps a state pair onto the mask. A null pair or CLEAR hides it. DEFAULT and CONFIGURED set
     * the current margins and then show the mask through updateMaskPosition; from is only used in
     * the log line.
     */
    private fun applyMaskInfo(pair: Pair<MaskState, MaskInfo?>?, from: String) {
        MLog.info(TAG, "pair = $pair, from $from")
        if (null == pair) {
            // 取不到数据，隐藏遮罩
            view?.findViewById<ImageView>(R.id.iv_mask)?.apply {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
            return
        }
        when (pair.first) {
            MaskState.DEFAULT -> {
                curTopMargin = defaultTopMargin
                curRightMargin = defaultRightMargin

                updateMaskPosition()
            }

            MaskState.CONFIGURED -> {
                // A CONFIGURED pair with no info changes nothing, so the mask keeps its last
                // position and visibility.
                pair.second?.apply {
                    // Each valid margin is a percentage of the screen size; for example, marginTop
                    // 10 on a 2000 px high screen gives 200 px. Invalid sides fall back to the
                    // default for the current layout.
                    curTopMargin = if (this.topValid) {
                        (screenHeight * this.marginTop / 100).toInt()
                    } else {
                        defaultTopMargin
                    }
                    curRightMargin = if (this.rightValid) {
                        (screenWidth * this.marginRight / 100).toInt()
                    } else {
                        defaultRightMargin
                    }

                    updateMaskPosition()
                }
            }

            MaskState.CLEAR -> {
                view?.findViewById<ImageView>(R.id.iv_mask)?.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun updateMaskPosition() {
        // This does nothing when the view is gone. The cast requires the mask's parent to supply
        // FrameLayout params.
        view?.findViewById<ImageView>(R.id.iv_mask)?.apply {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // 遮罩位置相对于 livePlayer 的 top 偏移
                topMargin = curTopMargin + curLivePlayerTop
                rightMargin = curRightMargin
            }.also {
                // Assigning the params back is what requests a new layout; changing the fields in
                // place would not move the image.
                layoutParams = it
            }

            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
    }
}
