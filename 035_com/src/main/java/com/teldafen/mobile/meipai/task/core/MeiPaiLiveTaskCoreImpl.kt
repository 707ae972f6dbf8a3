/*
 * Registered as IMeiPaiLiveTaskCore; the query puts the anchor uid in a Single and flatMaps it
 * into the closure that builds the request.
 */
package com.teldafen.mobile.meipai.task.core

import com.google.gson.Gson
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister
import io.reactivex.Single

@DartsRegister(dependent = IMeiPaiLiveTaskCore::class)
class MeiPaiLiveTaskCoreImpl : IMeiPaiLiveTaskCore {
    companion object {
        /**
         * One Gson instance, shared within the module.
         */
        internal val gson = Gson()
    }

    override fun queryAnchorTaskInfo(anchorUid: Long): Single<AnchorTaskInfo> =
            Single.just(anchorUid).flatMap(MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure)
}
