/*
 * Gives MVP bottom dialogs a common shell: an empty FrameLayout as the content view, event binding
 * for the life of each view, and a full-width window pinned to the bottom. Subclasses fill
 * mMvpFragmentView in initView and may override the event hooks.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.yy.android.sniper.api.event.EventCompat

/**
 * MVP 底部弹窗：子类在 initView 中把面板加到 mMvpFragmentView
 */
open class MvpCommonDialog : DialogFragment(), EventCompat {
    protected var mMvpFragmentView: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMvpFragmentView = FrameLayout(inflater.context)
        return mMvpFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are bound before initView, so handlers are in place while the subclass builds its
        // panel; onDestroyView unbinds them.
        onEventBind()
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so the window exists by then. A null
        // dialog or window skips the sizing.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        onEventUnBind()
        super.onDestroyView()
    }

    open fun initView() {
    }

    /**
     * 深色模式跟随系统夜间模式
     */
    open fun darkTheme() {
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES.
     */
    fun isDarkTheme(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }
}
