// Stand-in for the host's statistics of the chat entry's guide texts: a tap on one and its send.
package com.yy.mobile.ui.publicchat.uiv2

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

object SendPublicChatHiidoStatic {
    private fun send(label: String) =
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "SendPublicChatTips", label)

    fun onTipsClicked() = send("click")

    fun onTipsSendSuc() = send("send")
}
