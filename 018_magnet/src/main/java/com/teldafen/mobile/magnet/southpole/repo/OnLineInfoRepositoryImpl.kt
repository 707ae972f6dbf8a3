/*
 * Every requestOnLineLoginInfo call returns a Single that emits a NotImplementedError to its
 * subscriber, whatever the uid, and sends no request.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.core.repo.OnLineInfoRepository
import io.reactivex.Single

class OnLineInfoRepositoryImpl : AbstractMagnetRepository(), OnLineInfoRepository {
    override fun requestOnLineLoginInfo(uid: Long): Single<OnLineInfo> {
        val notImplementException = NotImplementedError("No implement for AuthRequest.GetMultiLoginListReq")
        return Single.error(notImplementException)
    }


}
