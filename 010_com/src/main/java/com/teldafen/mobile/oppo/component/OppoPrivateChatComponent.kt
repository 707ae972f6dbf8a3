/*
 * Shows a private chat as a dialog whose bottom area switches between the soft keyboard and an
 * emoticon panel, and resolves a display name for a chat partner. Two flags record which of the
 * two is up. The show and hide methods each set both sides, and the private setters act only when
 * the requested state differs from the current one, so repeated calls do nothing. Opening the
 * emoticon panel makes the dialog window taller, and closing it returns the window to its default
 * height.
 */
package com.teldafen.mobile.oppo.component

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.teldafen.mobile.oppo.R
import com.teldafen.mobile.oppo.profile.OppoEntUserInfo
import com.yy.mobile.ui.privatechat.AbstractPrivateChatComponent
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.user.IUserCore

class OppoPrivateChatComponent : AbstractPrivateChatComponent() {

    /**
     * Kept here rather than read from the IME, so setKeyboardVisibility can skip redundant show or
     * hide calls.
     */
    private var isKeyboardShow = false
    private var isEmotionViewShow = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState)).apply {
            // Tapping the dimmed area outside the dialog cancels it, which runs onCancel below.
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setWindowAnimations(R.style.DialogAnimation)
                setBackgroundDrawableResource(R.color.half_transparant_gray)
                // Pan mode shifts the window content so the input stays visible above the
                // keyboard, instead of resizing the dialog.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnEmoticon.visibility = View.VISIBLE
        btnKeyboard.visibility = View.GONE
        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // handling and the click listener below still fires.
        etInput.setOnTouchListener { _, _ -> return@setOnTouchListener false }
        etInput.setOnClickListener {
            showKeyBoardView()
            hideEmotionsView()
        }
        // Any touch on the chat list closes both the keyboard and the emoticon panel; returning
        // false lets the list still scroll.
        lvChat.setOnTouchListener { _, _ ->
            hideSofKeyboard()
            return@setOnTouchListener false
        }

        btnEmoticon.setOnClickListener {
            if (isEmotionViewShow) {
                hideEmotionsView()
            } else {
                showEmoticonsView()
            }
        }
        // 取消oppo图标
        btnEmoticon.visibility = View.GONE
        btnEmoticon = null
    }

    override fun showKeyBoardView() {
        setEmotionsViewVisibility(false)
        setKeyboardVisibility(true)
    }

    override fun hideSofKeyboard() {
        setEmotionsViewVisibility(false)
        setKeyboardVisibility(false)
    }

    override fun showEmoticonsView() {
        setEmotionsViewVisibility(true)
        setKeyboardVisibility(false)
    }

    private fun hideEmotionsView() {
        setEmotionsViewVisibility(false)
    }

    /**
     * Acts only on a real state change. Focus is made touchable and requested before the IME is
     * shown, so the keyboard has a target.
     */
    private fun setKeyboardVisibility(show: Boolean) {
        if (show) {
            if (!isKeyboardShow) {
                etInput.isFocusableInTouchMode = true
                etInput.requestFocus()
                ImeUtil.showIME(activity, etInput)
                isKeyboardShow = true
            }
        } else {
            if (isKeyboardShow) {
                ImeUtil.hideIME(activity, etInput)
                isKeyboardShow = false
            }
        }
    }

    private fun setEmotionsViewVisibility(show: Boolean) {
        if (show) {
            // Both the flag and the view's actual visibility must agree. At density 3.0 the window
            // grows to 492 * 3 = 1476 px tall.
            if (!isEmotionViewShow && emoticonsView != null && emoticonsView.visibility != View.VISIBLE) {
                val density = ScreenUtil.getInstance().density
                setWindowSize(height = (492 * density).toInt())
                emoticonsView.visibility = View.VISIBLE
                isEmotionViewShow = true
            }
        } else {
            if (isEmotionViewShow && emoticonsView != null && emoticonsView.visibility == View.VISIBLE) {
                // With no arguments the window goes back to full width and 300 dp, which is 900 px
                // at density 3.0.
                setWindowSize()
                emoticonsView.visibility = View.GONE
                isEmotionViewShow = false
            }
        }
    }

    /**
     * The default height is converted from dp to pixels at each call; if the dialog has no window,
     * nothing happens.
     */
    private fun setWindowSize(width: Int = WindowManager.LayoutParams.MATCH_PARENT,
                              height: Int = (300 * ScreenUtil.getInstance().density).toInt()) =
        dialog.window?.setLayout(width, height)

    override fun onCancel(dialog: DialogInterface?) {
        // Focus is cleared from the input before the base class handles the cancel.
        etInput.clearFocus()
        super.onCancel(dialog)
    }

    /**
     * Returns the first non-empty value of two: the user core's reserve1 field, then the profile
     * nick. If both are empty or missing, it falls back to a localized default name.
     */
    override fun getStageName(uid: Long, nickName: String?): String {
        val vivoUserInfo = ICoreManagerBase.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid)
        val stageName = vivoUserInfo?.reserve1?.orEmpty() ?: ""
        // Any profile that is not an OppoEntUserInfo, or a null profile, gives an empty nick.
        val userInfo = ICoreManagerBase.getCore(IProfileCore::class.java)?.getCachedProfileInfo(uid) as? OppoEntUserInfo
        val vivoNickName = userInfo?.nick.orEmpty()
        MLog.info(TAG, "uid = $uid, stageName = $stageName, vivoNickName = $vivoNickName")
        return when {
            stageName.isNotEmpty() -> stageName
            vivoNickName.isNotEmpty() -> vivoNickName
            else -> getString(R.string.op_default_user_name)
        }

    }

    companion object {
        const val TAG = "OppoPrivateChatCompoennt"
    }
}
