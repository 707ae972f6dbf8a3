package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 美拍 PK 服务
 */
interface IMeiPaiPkCore {

    /** 当前 PK 状态 */
    val pkStatusInfo: PkStatusInfo

    /** 每次状态更新后的新状态（主线程） */
    fun registerPkStatus(): Flowable<PkStatusInfo>

    /** 清除 PK 数据，回到不在 PK 的状态 */
    fun resetData()

    /** 拉取当前频道主播的 PK 状态 */
    fun reqPkLoad()

    /** 邀请对方再来一局 */
    fun reqInviteAgain(uid: Long)

    /** 查询今日剩余的提前结束次数 */
    fun reqQueryStopPkCount()

    /** 提前结束 PK */
    fun reqStopPk()

    /** 是否在 PK 模板中（PK 状态非 0） */
    fun isInMeiPaiPkTemplate(): Boolean

    /** PK 邀请：推荐的主播 */
    fun reqPkRecommend(): Single<MeiPaiPkProtocols.PMeipaiPKRecommendRsp>

    /** PK 邀请：好友 */
    fun reqPkFriend(): Single<MeiPaiPkProtocols.PMeipaiPKFriendRsp>

    /** PK 邀请：搜索好友 */
    fun reqPkSearchFriend(keyword: String): Single<MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp>

    /** 定向邀请，应答带等待秒数；对方的回应随 PK 状态到来 */
    fun reqInviteWithCallBack(uid: Long): Single<MeiPaiPkProtocols.PMeipaiPKNotify>

    /** 邀请设置：陌生人/好友邀请开关 */
    fun reqPKGetFriendConfigReq(extendInfo: Map<String, String>?): Single<MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp>

    fun reqPKFriPKSwitch(stype: Int, optype: Int, extendInfo: Map<String, String>?): Single<MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp>
}
