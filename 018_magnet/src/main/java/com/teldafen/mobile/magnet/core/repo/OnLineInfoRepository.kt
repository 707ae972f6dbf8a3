/*
 * Contract for fetching a user's online login records asynchronously as a single RxJava result.
 */
package com.teldafen.mobile.magnet.core.repo

import io.reactivex.Single

interface OnLineInfoRepository {

    fun requestOnLineLoginInfo(uid: Long): Single<OnLineInfo>
}
