/*
 * Reports invite, invitation dialog, permission guide and real-name dialog events as statistic
 * events. Each public method passes a fixed event id and action code to sendStatistic.
 * sendStatistic looks up IHiidoStatisticNewCore and forwards the pair along with any extra
 * arguments.
 */
package com.teldafen.mobile.meipai.lianmai.statistic

import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

/**
 * <p> 美拍连麦通用统计 </p>
 */
object MPLineStatistic {

    /**
     * 点击邀请相关
     */
    fun clickInvite() {
        sendStatistic("10103", "0001")
    }

    /**
     * 受邀请Dialog曝光
     */
    fun exposureInvitationDialog() {
        // Id 10103 is used only for the invite click. Id 10104 groups the invitation, permission
        // guide and real-name dialog actions, numbered 0001 to 0011.
        sendStatistic("10104", "0001")
    }

    /**
     * 受邀请Dialog拒绝连麦
     */
    fun rejectInvitationFromDialog() {
        sendStatistic("10104", "0002")
    }

    /**
     * 受邀请Dialog取消弹出
     */
    fun closeInvitationDialog() {
        sendStatistic("10104", "0003")
    }

    /**
     * 受邀请Dialog接受连麦
     */
    fun acceptInvitationFromDialog() {
        sendStatistic("10104", "0004")
    }

    /**
     * 接受邀请失败
     * @param errorCode 参照[AcceptResultCode]
     */
    fun acceptInvitationFail(errorCode: Number) {
        // The failure code is sent as a string under the lianmai_fail_id key, so an Int 3 or a
        // Long 3L both become "3".
        sendStatistic("10104", "0005", mapOf("lianmai_fail_id" to errorCode.toString()))
    }

    /**
     * 权限引导弹窗曝光
     */
    fun exposurePermissionGuideDialog() {
        sendStatistic("10104", "0006")
    }

    /**
     * 权限引导弹窗去设置
     */
    fun acceptPermissionGuideDialog() {
        sendStatistic("10104", "0007")
    }

    /**
     * 权限引导弹窗点取消
     */
    fun cancelPermissionGuideDialog() {
        sendStatistic("10104", "0008")
    }

    /**
     * 实名制弹窗曝光
     */
    fun exposureRealNameDialog() {
        sendStatistic("10104", "0009")
    }

    /**
     * 实名制弹窗确定
     */
    fun acceptRealNameDialog() {
        sendStatistic("10104", "0010")
    }

    /**
     * 实名制弹窗取消
     */
    fun cancelRealNameDialog() {
        sendStatistic("10104", "0011")
    }

    /**
     * Every other event passes no extras and gets the empty-map default. The core is looked up on
     * each call rather than held in a field.
     */
    private fun sendStatistic(
        pluginKid: String,
        action: String,
        args: Map<String, String> = emptyMap()
    ) {
        (ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java)).sendEventStatistic(pluginKid, action, args)
    }
}
