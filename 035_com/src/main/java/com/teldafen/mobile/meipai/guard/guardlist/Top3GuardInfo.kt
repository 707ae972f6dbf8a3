/*
 * The top-three row of the guard list. Its view type is the top-three layout, and absent second or
 * third places are skipped when checking membership.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

/**
 * 守护榜前三名（第二、三名可空缺）
 */
class Top3GuardInfo(val userGuardInfo1: MPUserGuardInfo, val userGuardInfo2: MPUserGuardInfo?, val userGuardInfo3: MPUserGuardInfo?) : IGuardInfoItem {

    override fun getItemViewType(): Int = R.layout.meipai_guardlist_top3_item

    /** 该用户是否已在前三名中 */
    fun isContianerUser(uid: String): Boolean =
            listOfNotNull(userGuardInfo1, userGuardInfo2, userGuardInfo3).any { it.uid == uid }
}
