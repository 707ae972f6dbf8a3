/*
 * Declares a lookup that emits the OnlineInfo for a uid through a Single.
 */
package com.teldafen.mobile.magnet.core.repo

import io.reactivex.Single

interface OnlineInfoRepository {
    fun fetchOnlineInfo(uid: Long): Single<OnlineInfo>
}
