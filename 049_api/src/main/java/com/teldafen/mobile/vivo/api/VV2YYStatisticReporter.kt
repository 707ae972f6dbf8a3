package com.teldafen.mobile.vivo.api

/**
 * record returns a Boolean, and all three of its arguments may be null.
 */
interface VV2YYStatisticReporter {
    /**
     * YY侧提供给业务侧的设备Id
     *
     * @return 业务侧设备Id
     */
    val yyDeviceId: String

    /**
     * 记录用户行为.
     *
     * @param eventId    事件id
     * @param properties 事件参数
     */
    fun record(
        eventId: String?,
        labelId: String?,
        properties: Map<String, String>?
    ): Boolean
}
