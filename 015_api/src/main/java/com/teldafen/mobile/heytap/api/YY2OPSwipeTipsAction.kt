package com.teldafen.mobile.heytap.api

import android.support.v4.app.FragmentManager

/**
 * FragmentManager is the support-library type; leaveRoom is a plain Kotlin lambda.
 */
interface YY2OPSwipeTipsAction {

    /**
     * 弹出滑动房间的弹窗
     * @param frameStatus 当前的窗口标志
     * @param defaultData 滑动房间的数据列表
     * @param anchorUid 当前进入的主播的ID
     * @param leaveRoom  离开房间的回调
     */
    fun showStayDialog(fm: FragmentManager, frameStatus: Int, defaultData: List<OP2YYSwipeTipsAction.OPSlipChannelInfo>, anchorUid: Long, leaveRoom: () -> Unit)

}
