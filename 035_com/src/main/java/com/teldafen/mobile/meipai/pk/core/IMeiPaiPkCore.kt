package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo

/**
 * 美拍 PK 服务
 */
interface IMeiPaiPkCore {

    /** 当前 PK 状态 */
    val pkStatusInfo: PkStatusInfo

    /** 清除 PK 数据，回到不在 PK 的状态 */
    fun resetData()
}
