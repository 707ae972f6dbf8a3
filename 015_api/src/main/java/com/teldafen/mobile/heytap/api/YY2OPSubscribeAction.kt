package com.teldafen.mobile.heytap.api

import android.app.Activity
import com.teldafen.ipcapi.annotation.ClassId

/**
 *
 * 跟OP侧交互预约的动作
 */
@ClassId("com.teldafen.mobile.heytap.api.YY2OPSubscribeAction")
interface YY2OPSubscribeAction {

    /**
     * 发起预约主播
     * @param intention         预约意图
     * @param anchorId          主播的UId
     * @param extendInfo        扩展信息
     * @param callback          预约结果
     */
    fun requestSubscribe(activity: Activity?, intention: Byte,anchorId: String, extendInfo: String, callback: OPSubscribeCallback)

    /**
     * 查询预约的状态
     * @param anchorId          预约的主播UID
     * @param callback          查询的结果
     */
    fun querySubscribeStatus(anchorId: String, callback: OPSubscribeStatusCallback)

}
