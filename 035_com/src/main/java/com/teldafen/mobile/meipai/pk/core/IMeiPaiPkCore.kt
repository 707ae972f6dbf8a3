package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import io.reactivex.Flowable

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

    /** 直播间是否处于 PK 模板（PK 阶段不为 0） */
    fun isInMeiPaiPkTemplate(): Boolean
}
