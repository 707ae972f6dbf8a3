/*
 * Base for popup components whose dialog stays above the soft keyboard. A subclass calls
 * hasSoftKeyBoard with its dialog, which attaches a keyboard listener to the current activity's
 * decor view. The listener moves the dialog's window by the keyboard height and back to zero. On
 * dismiss the listener is cleared and the keyboard hidden before the base class dismisses.
 */
package com.teldafen.mobile.flutter.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.util.log.MLog

abstract class FlutterBasePopupComponent : BasePopupComponent() {

    internal val TAG = "FlutterBasePopupComponent"

    /**
     * Stays null unless hasSoftKeyBoard ran, and then onDismiss skips the clear.
     */
    var softKeyboardState: SoftKeyboardStateHelper? = null

    fun hasSoftKeyBoard(rootView: View, dialog: Dialog) {
        MLog.info(TAG, "hasSoftKeyBoard")
        softKeyboardState = SoftKeyboardStateHelper(GlobalActivityManager.getCurrentActivity().window.decorView)
        // Moves the dialog above the soft keyboard while it is shown
        softKeyboardState?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                MLog.info(TAG, "onSoftKeyboardOpened, keyboardHeightInPx:" + keyboardHeightInPx)
                val lps = dialog.window?.attributes
                // With bottom gravity, y is an offset up from the screen bottom, so a 600 px
                // keyboard lifts the dialog 600 px; reassigning attributes applies it.
                lps?.y = keyboardHeightInPx
                lps?.gravity = Gravity.BOTTOM
                dialog.window?.attributes = lps
            }

            override fun onSoftKeyboardClosed() {
                MLog.info(TAG, "onSoftKeyboardClosed")
                val lps = dialog.window?.attributes
                lps?.y = 0
                lps?.gravity = Gravity.BOTTOM
                dialog.window?.attributes = lps
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Clearing first stops keyboard events from moving the dismissed dialog.
        softKeyboardState?.clearListener()
        keyBoardCancel()
        super.onDismiss(dialog)
    }

    // 隐藏软键盘
    private fun keyBoardCancel() {
        MLog.info(TAG, "keyBoardCancel")
        val view = this.activity?.window?.peekDecorView()
        if (null != view) {
            // Hiding by the decor view's window token closes any keyboard that window shows.
            val inputManger = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
