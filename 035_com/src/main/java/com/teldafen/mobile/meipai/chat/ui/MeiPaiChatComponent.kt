/*
 * Hosts the chat input fragment. It inflates the public chat layout, exposes that layout's views
 * to MeiPaiChatEmotionPresenter through the MeiPaiChatEmotionUi properties, and forwards create,
 * view-created, pause, destroy and back-press events to the presenter. Every view property looks
 * its view up through view!!, so it may only be read while the fragment's view exists.
 * showOrHideChatInput toggles the send row and the keyboard, and keeps the caret position across a
 * hide and the next show.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.presenter.MeiPaiChatEmotionPresenter
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.widget.listenkeyboard.ListenIntoKeyboardShowOrHideRelativeLayout
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.so
import com.yy.mobile.util.log.MLog

open class MeiPaiChatComponent : Component<MvpPresenter<MvpView>, MvpView>(), MeiPaiChatEmotionUi {

    public companion object {
        private const val TAG = "MPChatUi"
    }

    /**
     * The presenter is built lazily on its first use, which is onCreate, and without
     * synchronization, so it must only be touched from one thread; it receives this component as
     * its UI.
     */
    private val chatPresenter by lazy(LazyThreadSafetyMode.NONE) { MeiPaiChatEmotionPresenter(this) }

    /**
     * Holds the caret offset taken when the keyboard is hidden. It is restored on the next show,
     * or reset to 0 if the text has since become shorter than it.
     */
    private var selectionRecord = 0

    /// ---------- dependencies ---------- ///

    override val context_2: FragmentActivity?
        get() = activity

    /**
     * These getters call findViewById on every read rather than caching the view. They throw if
     * read before onCreateView returns or after the view is destroyed.
     */
    override val rootContainer: ListenIntoKeyboardShowOrHideRelativeLayout
        get() = view!!.findViewById<ListenIntoKeyboardShowOrHideRelativeLayout>(R.id.ime_root_container)

    override val chatInputText: EditText
        get() = view!!.findViewById<EditText>(R.id.et_chat_send_content)

    override val switchButton: Button?
        get() = view!!.findViewById<Button>(R.id.switch_barrage)

    override val barrageTypeRecyclerView: RecyclerView
        get() = view!!.findViewById<RecyclerView>(R.id.rv_barrage_type)

    override val sendChatBtn: View
        get() = view!!.findViewById<Button>(R.id.btn_chat_send)

    /**
     * The hint has no backing field; each read or write goes straight to the limit TextView.
     */
    override var chatLengthLimitHint: String
        get() = view!!.findViewById<TextView>(R.id.tv_chat_send_char_limit).text.toString()
        set(value) {view!!.findViewById<TextView>(R.id.tv_chat_send_char_limit).text = value}


    /// ---------- MvpComponent scope ---------- ///


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // resolved against the container.
        val contentView = inflater.inflate(R.layout.meipai_fragment_public_chat, null)
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatPresenter.onCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatPresenter.onViewCreated()
        // The send row starts hidden; only showOrHideChatInput with true makes it visible again.
        this.view!!.findViewById<LinearLayout>(R.id.ll_chat_send).visibility = View.GONE
    }

    override fun onDestroy() {
        // The presenter is torn down before the superclass, while the component is still intact.
        chatPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        chatPresenter.onPause()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // The presenter gets the first say; the default back handling runs only when it returns
        // false.
        return chatPresenter.onBackPressed() || super.onBackPressed()
    }

    override fun showOrHideChatInput(showChatInput: Boolean, controlKeyBroad: Boolean) {
        MLog.info(TAG, "showOrHideChatInput " + "showChat = " + showChatInput + ", keyBoard = " + controlKeyBroad)
        view!!.findViewById<LinearLayout>(R.id.ll_chat_send).let {
            so(showChatInput) {
                it.visibility = View.VISIBLE
            } ?: run {
                it.visibility = View.GONE
            }
        }
        if (showChatInput) {

            // Focus is taken before showIME below, so the keyboard attaches to this field.
            chatInputText.setFocusableInTouchMode(true);
            chatInputText.requestFocus();
            chatInputText.setFocusable(true);
        }
        if (controlKeyBroad) {

            if (showChatInput) {
                ImeUtil.showIME(activity, chatInputText);

                // The saved caret is restored only if it still fits. For example, a saved 12
                // against 5 characters would be out of range for setSelection, so the record drops
                // to 0 and the caret is left where it is.
                if (chatInputText.text.length >= selectionRecord) {
                    chatInputText.setSelection(selectionRecord);
                } else {
                    selectionRecord = 0;
                }

            } else {
                // The caret is captured before hiding, so the next show can put it back where the
                // user left it.
                selectionRecord = chatInputText.selectionStart;
                ImeUtil.hideIME(activity, chatInputText);
            }
        }
    }

    override fun showSendFailMessage(failReason: String) {
        SingleToastUtil.showToast(failReason)
    }

    override fun showSendFailDialog(failReason: String, okButton: String, cancelButton: String?, onClickOk: (() -> Unit)?) {
        // The dialog has an empty title, and a null cancelButton falls back to a fixed label.
        // Cancel does nothing, and OK runs onClickOk only when one was given.
        MeipaiOkCancelDialog.create("", failReason, okButton, cancelButton ?: "取消",
                object : OkCancelDialogListener {
                    override fun onCancel() {
                    }

                    override fun onOk() {
                        onClickOk?.invoke()
                    }
                })
                .show(childFragmentManager, "BindPhoneDialog")
    }
}
