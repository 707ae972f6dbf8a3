/*
 * Draws one kind of sticker over the live picture and edits stickers through the sticker core.
 * Each change event, and each view creation, rebuilds all child views from the list; drags and
 * long presses go back to the core, which posts the next event. Subclasses choose beans in accept
 * and build views in createStickerView.
 */
package com.teldafen.gesturesticker.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.teldafen.gesturesticker.core.IGestureStickerCore
import com.teldafen.gesturesticker.entity.OnStickersChanged_EventArgs
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.Disposable

/**
 * 显示开播画面上的一类贴图：拖动移动，长按删除，都经由贴图 core
 */
abstract class StickerComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Set in onCreateView. While it is null, showStickers returns early.
     */
    private var container: FrameLayout? = null
    private var disposable: Disposable? = null

    protected val stickerCore: IGestureStickerCore
        get() = ICoreManagerBase.getCore(IGestureStickerCore::class.java)

    /** 本组件显示的贴图 */
    protected abstract fun accept(bean: StickerInfoBean): Boolean

    protected abstract fun createStickerView(bean: StickerInfoBean): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).also { this.container = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable = RxBus.getDefault().register(OnStickersChanged_EventArgs::class.java, true)
            .subscribe { showStickers(it.stickers) }
        // Draws the core's current list at once instead of waiting for the next change.
        showStickers(stickerCore.stickers)
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showStickers(stickers: List<StickerInfoBean>) {
        val parent = container ?: return
        // Rebuilds from scratch, so every view, listener and touch state is new after each event.
        parent.removeAllViews()
        for (bean in stickers.filter { accept(it) }) {
            val stickerView = createStickerView(bean)
            stickerView.tag = bean
            stickerView.setOnLongClickListener { stickerCore.removeSticker(bean); true }
            var lastX = 0f
            var lastY = 0f
            var moved = false
            var startX = 0f
            var startY = 0f
            stickerView.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY; startX = event.rawX; startY = event.rawY; moved = false }
                    MotionEvent.ACTION_MOVE -> {
                        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                        // Once the finger moves past touch slop from the down point, for example
                        // 20px against a slop of 16px, the pending long press is cancelled so a
                        // drag does not delete the sticker.
                        if (Math.abs(event.rawX - startX) > slop || Math.abs(event.rawY - startY) > slop) {
                            v.cancelLongPress()
                        }
                        // Raw screen coordinates are used because the view itself moves, which
                        // would shift its own local coordinates.
                        v.x += event.rawX - lastX
                        v.y += event.rawY - lastY
                        lastX = event.rawX
                        lastY = event.rawY
                        moved = true
                    }
                    // Converts the view's centre to a fraction of the parent; for example, x 400
                    // and width 200 in a 1000-wide parent give 0.5. The size check avoids dividing
                    // by zero.
                    MotionEvent.ACTION_UP -> if (moved && parent.width > 0 && parent.height > 0) {
                        stickerCore.moveSticker(bean, (v.x + v.width / 2f) / parent.width, (v.y + v.height / 2f) / parent.height)
                    }
                }
                // Returning false lets the view's own touch handling run, and that handling is
                // what detects the long press.
                false
            }
            parent.addView(stickerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Posted because the new children have no size until they are laid out, and placement
        // needs their widths.
        parent.post { placeStickers(parent) }
    }

    private fun placeStickers(parent: FrameLayout) {
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            // Every child was tagged with its bean in showStickers.
            val bean = v.tag as StickerInfoBean
            // Reverses the ACTION_UP conversion: 0.5 in a 1000-wide parent with a 200-wide view
            // gives x 400.
            v.x = bean.x * parent.width - v.width / 2f
            v.y = bean.y * parent.height - v.height / 2f
        }
    }
}
