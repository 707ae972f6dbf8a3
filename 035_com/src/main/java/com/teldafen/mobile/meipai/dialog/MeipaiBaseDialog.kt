/*
 * A dialog base that reads a title, a message, two button labels and three cancel/dismiss flags
 * from the argument bundle in onCreate. It then applies the cancel flags and a fixed window style
 * when the framework builds the Dialog. Because onCreate runs before onCreateDialog and view
 * creation, the protected fields are already filled when the dialog and any subclass view use
 * them. Subclasses inflate their own content into rootView. show refuses to commit when the
 * FragmentManager can no longer take a transaction.
 */
package com.teldafen.mobile.meipai.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

abstract class MeipaiBaseDialog : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        const val TAG = "MeipaiBaseDialog"
        const val OK_CANCEL_TITLE = "OK_CANCEL_TITLE"
        const val OK_CANCEL_MESSAGE = "OK_CANCEL_MESSAGE"
        const val OK_CANCEL_OK_LABEL = "OK_CANCEL_OK_LABEL"
        const val OK_CANCEL_CANCEL_LABEL = "OK_CANCEL_CANCEL_LABEL"
        const val OK_CANCEL_CANCELABLE = "OK_CANCEL_CANCELABLE"
        const val OK_CANCEL_OUTSIDE_CANCELABLE = "OK_CANCEL_OUTSIDE_CANCELABLE"
        const val OK_CANCEL_DISMISS_AFTER_LABEL = "OK_CANCEL_DISMISS_AFTER_LABEL"
    }

    /**
     * Left null here; subclasses assign it in onCreateView.
     */
    protected var rootView: View? = null
    // 标题
    protected var title = ""
    // 显示信息
    protected var message = ""
    // 确认按钮
    protected var okLabel = "确认"
    // 取消按钮
    protected var cancelLabel = "取消"
    // 是否可以按返回键取消
    protected var canCancel = true
    // 是否可以点击外边取消
    protected var outSideCancelable = true
    // 点击确定或取消后是否立即关闭自身
    protected var dismissAfterClickLabel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16973834: platform theme resource id
        setStyle(STYLE_NORMAL, 16973834)
        // A missing key or null arguments falls back to the default, e.g. the three-argument
        // create leaves okLabel as "确认" and every flag true.
        title = arguments?.getString(OK_CANCEL_TITLE) ?: ""
        message = arguments?.getString(OK_CANCEL_MESSAGE) ?: ""
        okLabel = arguments?.getString(OK_CANCEL_OK_LABEL) ?: "确认"
        cancelLabel = arguments?.getString(OK_CANCEL_CANCEL_LABEL) ?: "取消"
        // The getBoolean default covers an absent key, and the elvis covers a null bundle; both
        // give true.
        canCancel = arguments?.getBoolean(OK_CANCEL_CANCELABLE, true) ?: true
        outSideCancelable = arguments?.getBoolean(OK_CANCEL_OUTSIDE_CANCELABLE, true) ?: true
        dismissAfterClickLabel = arguments?.getBoolean(OK_CANCEL_DISMISS_AFTER_LABEL, true) ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // These two calls use the flags already loaded in onCreate.
        dialog.setCancelable(canCancel)
        dialog.setCanceledOnTouchOutside(outSideCancelable)
        if (!canCancel) {
            // The listener returns true for KEYCODE_BACK, consuming it, while every other key
            // returns false and keeps its default handling.
            dialog.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        // This must run before the dialog's content view is set, which DialogFragment does after
        // onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { window ->
            // 设置动画
            window.setWindowAnimations(R.style.mp_slide_enter_animation)
            // 设置背景色
            window.setBackgroundDrawableResource(R.color.transparent)
            // 全屏显示
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // 居中显示
            window.setGravity(Gravity.CENTER)
            // The width is fixed at 280dp converted for the screen density, e.g. 840px at density
            // 3.0. The height wraps the content.
            window.setLayout(ResolutionUtils.convertDpToPixel(280f, context).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            val lp = window.attributes
            // 0.55 only dims the screen behind because FLAG_DIM_BEHIND is added next.
            lp.dimAmount = 0.55f
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // This only logs and does not reach any subclass listener.
        dialog.setOnCancelListener {
            MLog.info(TAG, "dialog onCancel")
        }
        return dialog
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // Showing after the manager is destroyed or its state is saved would make the commit
        // throw, so the call is logged and dropped; a null manager is dropped the same way.
        if (manager == null) {
            MLog.error(TAG, "show: current manager is null, can not perform")
            return
        }
        if (manager != null && manager.isDestroyed) {
            MLog.error(TAG, "show: current manager is destroy, can not perform")
            return
        }
        if (manager != null && manager.isStateSaved) {
            MLog.error(TAG, "show: current manager is StateSaved, can not perform")
            return
        }
        // The super call commits the fragment transaction that shows the dialog.
        super.show(manager, tag)
    }
}
