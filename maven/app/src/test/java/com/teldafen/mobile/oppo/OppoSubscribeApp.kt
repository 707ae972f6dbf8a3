package com.teldafen.mobile.oppo

import com.teldafen.mobile.oppo.api.OppoSubscribeCallback
import com.teldafen.mobile.oppo.api.OppoSubscribeStatusCallback
import com.teldafen.mobile.oppo.api.YY2OPSubscribeAction
import java.lang.ref.WeakReference

/**
 * The OPPO app's side of the subscribe action: follows are stored; a repeated follow and an unfollow
 * of an anchor not followed fail. One object for all tests, since the subscribe core keeps the first
 * action it finds.
 */
object OppoSubscribeApp : YY2OPSubscribeAction {
    val followed = mutableSetOf<String>()

    override fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OppoSubscribeCallback) {
        callback.onResult(if (intention.toInt() == 1) followed.add(anchorId) else followed.remove(anchorId))
    }

    override fun querySubscribeStatus(anchorId: String, callback: WeakReference<OppoSubscribeStatusCallback>) {
    }
}
