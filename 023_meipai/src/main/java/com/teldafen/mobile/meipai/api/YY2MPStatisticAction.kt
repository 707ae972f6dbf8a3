/*
 * Reports live-room events (leaving, sending gifts, commenting), each tagged with viewer and
 * anchor ids, a source code and an activity id.
 */
package com.teldafen.mobile.meipai.api

/*
  Description:   直播间统计
*/
interface YY2MPStatisticAction {

    fun exitLiveRoom(myMPUid: Long, anchorMPUid: Long, duration: Long, from: Int, actId: String)

    fun sendGiftLiveRoom(myMPUid: Long, anchorMPUid: Long, giftMoney: Int, from: Int, actId: String)

    fun commentLiveRoom(myMPUid: Long, anchorMPUid: Long, from: Int, actId: String)

}
