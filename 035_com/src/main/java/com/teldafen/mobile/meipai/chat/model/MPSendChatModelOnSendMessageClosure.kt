/*
 * Handles a send result by showing a short toast for every result that is not SendOK.
 */
package com.teldafen.mobile.meipai.chat.model

import android.content.Context
import android.widget.Toast
import com.teldafen.mobile.meipai.chat.presenter.MeiPaiSendChatPresenter

/**
 * 引导语发送的结果：没有发出时提示原因
 */
internal class MPSendChatModelOnSendMessageClosure(private val context: Context) : Function1<MeiPaiSendChatPresenter.Result, Unit> {
    override fun invoke(result: MeiPaiSendChatPresenter.Result) {
        if (result !is MeiPaiSendChatPresenter.Result.SendOK) {
            // Falls back to a fixed failure text when the result gives no reason.
            Toast.makeText(context, result.errorReason ?: "发送失败", Toast.LENGTH_SHORT).show()
        }
    }
}
