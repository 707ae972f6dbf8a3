package com.teldafen.mobile.oppo.api

import java.lang.ref.WeakReference

/**
 * The status callback is held only through WeakReference, so callers must keep a strong reference
 * or the result may be lost.
 */
interface YY2OPSubscribeAction {

    /**
     * 请求预约服务
     *
     * @param intention 用户意图
     * @param anchorId 预约主体
     * @param extendInfo 预约服务及sdk自定义扩展字段
     * @param callback 预约结果回调
     */
    fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OppoSubscribeCallback)

    /**
     * 查询预约状态
     *
     * @param anchorId 查询预约主体
     * @param callback 查询预约状态
     */
    fun querySubscribeStatus(anchorId: String, callback: WeakReference<OppoSubscribeStatusCallback>)
}
