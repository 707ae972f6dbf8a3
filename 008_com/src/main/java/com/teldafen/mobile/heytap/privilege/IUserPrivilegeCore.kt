package com.teldafen.mobile.heytap.privilege

import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

/**
 * 贵族特权：当前用户的特权信息、弹幕颜色设置、发送彩色弹幕、进场通知。
 */
interface IUserPrivilegeCore {
    fun getUserPrivilegeInfo(): UserPrivilegeInfo?

    fun getDanmuSettingRsp(): Danmu.DanmuColorSettingResp?

    fun subscribeUserPrivilegeInfo(): BehaviorSubject<UserPrivilegeInfo>

    fun subscribeDanmuColorSetting(): BehaviorSubject<Danmu.DanmuColorSettingResp>

    fun requestUserPrivilege(userPrivilegeInfo: UserPrivilegeInfo)

    fun sendBarrage(color: String, message: String): Flowable<Danmu.SendDanmuResp>

    fun isUserPrivilegeComponentIsInit(isInit: Boolean)

    fun userJoinChannelCacheQueue(): MutableList<JoinChannelSVGAInfo>

    fun clearJoinChannleCacheQueue()
}
