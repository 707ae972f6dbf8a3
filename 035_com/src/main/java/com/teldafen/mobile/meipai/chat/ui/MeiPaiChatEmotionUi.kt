/*
 * Declares the views and UI actions a chat input screen offers: view accessors, a toggle for the
 * input row and keyboard, and two ways to report a failed send. MeiPaiChatComponent implements it
 * and passes itself to MeiPaiChatEmotionPresenter.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.yy.mobile.ui.widget.listenkeyboard.ListenIntoKeyboardShowOrHideRelativeLayout

interface MeiPaiChatEmotionUi {

    /// ---------- dependencies ---------- ///
    val context_2: FragmentActivity?

    val rootContainer: ListenIntoKeyboardShowOrHideRelativeLayout?

    val chatInputText: EditText

    val switchButton: Button?

    val barrageTypeRecyclerView: RecyclerView

    val sendChatBtn: View

    var chatLengthLimitHint: String

    fun showOrHideChatInput(showChatInput: Boolean, controlKeyBroad: Boolean)

    fun showSendFailMessage(failReason: String)

    /**
     * Callers may omit the cancel label and the OK action; MeiPaiChatComponent then uses a fixed
     * cancel label and does nothing on OK.
     */
    fun showSendFailDialog(failReason: String, okButton: String, cancelButton: String? = null, onClickOk: (()->Unit)? = null)

}
