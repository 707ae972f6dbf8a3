package com.teldafen.mobile.meipai.task.core

import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import io.reactivex.Single

/**
 * 主播任务
 */
interface IMeiPaiLiveTaskCore {
    /** 查询主播的等级与任务 */
    fun queryAnchorTaskInfo(anchorUid: Long): Single<AnchorTaskInfo>
}
