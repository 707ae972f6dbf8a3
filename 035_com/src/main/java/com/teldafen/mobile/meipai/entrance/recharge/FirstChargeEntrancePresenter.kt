/*
 * Starts a first-charge status query for the logged-in user with an empty extension map. The
 * result comes back through the bus, not the callback. It also loads the entrance image with
 * Glide.
 */
package com.teldafen.mobile.meipai.entrance.recharge

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yymobile.core.ICoreManagerBase

/**
 * 首充入口：查询当前用户的首充状态(结果经总线回到入口)，加载入口图
 */
class FirstChargeEntrancePresenter : MvpPresenter<IFirstChargeEntranceView>() {

    companion object {
        const val TAG = "FirstChargeEntrancePresenter"
    }

    fun queryData(context: Context) {
        // The callback is empty, and nothing is sent when the core is not registered.
        ICoreManagerBase.getCore(IMPFirstChargeCore::class.java)
            ?.onFirstChargeStatusReq(LoginUtil.getUid(), mutableMapOf()) {}
    }

    fun updateEntryIcon(context: Context, pic: String, view: ImageView) {
        // Glide ties this load to the lifecycle of the given context.
        Glide.with(context).load(pic).into(view)
    }
}
