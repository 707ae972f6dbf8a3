/*
 * Shared retry handler: it hides the tapped no-network view and requests the fans-club page again
 * for the logged-in user and the current top-mic anchor.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

/**
 * 无网络页点击重试：隐藏无网络页并重新拉取粉丝团页数据
 */
internal object RetryListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onMobUserFanclubPageReq(
                LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }
}
