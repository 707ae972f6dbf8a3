/*
 * One row of the guard list from fourth place on. Rows match by uid alone, so equals and hashCode
 * ignore every other field, and a null uid hashes to 0.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

/**
 * 守护榜第四名起的一行；同一用户（uid）视为同一行
 */
class GuardInfo(val userGuardInfo: MPUserGuardInfo) : IGuardInfoItem {

    override fun getItemViewType(): Int = R.layout.meipai_guardlist_item

    override fun equals(other: Any?): Boolean = other is GuardInfo && other.userGuardInfo.uid == userGuardInfo.uid

    override fun hashCode(): Int = userGuardInfo.uid.hashCode()
}
