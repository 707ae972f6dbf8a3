/*
 * Sends the request for the current top-mic anchor.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.yymobile.core.ICoreManagerBase

/**
 * 加入后援会：开通当前主播的后援会一个月（opt 1 开通），结果由 FansClubMgr 提示
 */
internal class Go2OpenListener(private val dialog: NoneOpenedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onOpenUpFanClubReq(
                ICoreManagerBase.getChannelLinkCore().currentTopMicId, 1, 1)
        // Dismisses right after sending without waiting for the reply; allowing state loss lets it
        // run even after state is saved.
        dialog.dismissAllowingStateLoss()
    }
}
