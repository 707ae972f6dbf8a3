/*
 * Contract for the cross-channel lianmai feature: every request returns a Single, while session
 * and connectingUserInfo expose state that TransLianmaiCoreImpl updates from responses and
 * broadcasts.
 */
package com.teldafen.mobile.translianmai.core

import com.teldafen.mobile.translianmai.data.InvitableAnchorList
import com.teldafen.mobile.translianmai.data.SearchTransAnchorInfo
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import io.reactivex.Single

/**
 * 一起播（主播跨频道连麦）core：邀请开关、可邀请主播列表、搜索、邀请/应答/取消；
 * 会话广播以 LianmaiSession 发到 RxBus
 */
interface ITransLianmaiCore {

    /** 正在进行的连麦 sessionId，不在连麦中为空 */
    val session: String

    /** 邀请中或连麦中的对方主播 */
    val connectingUserInfo: TransAnchorInfo?

    /** 主播是否有连麦权限 */
    fun checkAuth(): Single<Boolean>

    /** 连麦开关 (1 允许其他主播邀请, 2 仅允许好友邀请) */
    fun getInviteSwitch(): Single<Map<Int, Boolean>>

    /**
     * Sends the wanted switch values and emits the map as the response reports it, which can
     * differ from the input.
     */
    fun setInviteSwitch(switchMap: Map<Int, Boolean>): Single<Map<Int, Boolean>>

    /** type 1 好友, 2 关注；pageIndex 从 1 开始 */
    fun getInvitableList(type: Int, pageIndex: Int, pageSize: Int): Single<InvitableAnchorList>

    /**
     * Looks up one anchor by number.
     */
    fun searchLianmaiAnchor(yyid: Long): Single<SearchTransAnchorInfo>

    /** 邀请主播，结果为 TransAnchorInfo.INVITE_OK 或对方不可邀请的状态 */
    fun invite(info: TransAnchorInfo): Single<Int>

    /** 被邀请方同意或拒绝当前邀请 */
    fun answerInvite(accept: Boolean): Single<Boolean>

    /** 取消邀请（LianmaiCancelType），EXIT_CANCEL 为断开连麦 */
    fun cancel(uid: Long, topSid: Long, subSid: Long, type: String): Single<Boolean>
}
