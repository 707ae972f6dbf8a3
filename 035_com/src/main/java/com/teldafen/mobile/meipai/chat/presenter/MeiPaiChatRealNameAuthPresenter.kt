/*
 * Shows a send-failure dialog asking the user to complete real-name verification. On confirm, it
 * opens the verification page through the bridged API and reports success or failure back as a
 * chat message.
 */
package com.teldafen.mobile.meipai.chat.presenter

import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.teldafen.mobile.meipai.api.YYVerifiedCallback
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionUi
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog

/**
 * 发言需要实名(反馈原因 10)：提示去认证，确定后打开美拍的实名认证页
 */
class MeiPaiChatRealNameAuthPresenter(private val ui: MeiPaiChatEmotionUi) {

    companion object {
        private const val TAG = "MPChatRealNameAuth"
    }

    fun handleRealNameAuthentication() {
        ui.showSendFailDialog("根据相关法规，发言前需要先完成实名认证", "去认证") {
            val ctx = ui.context_2
            val action = ApiBridge.getApi(YY2MPVerifiedAction::class.java)
            // Without a context or a bridged verification action the page cannot open, so the
            // failure is logged and the dialog callback returns.
            if (ctx == null || action == null) {
                MLog.error(TAG, "showVerifiedActivity failed: action = $action, context = $ctx")
                return@showSendFailDialog
            }
            action.showVerifiedActivity(ctx, object : YYVerifiedCallback {
                override fun onSucess() = ui.showSendFailMessage("实名认证成功，可以发言了")

                // Cancelling verification shows no message.
                override fun onCancel() {
                }

                override fun onFail() = ui.showSendFailMessage("实名认证失败")
            })
        }
    }
}
