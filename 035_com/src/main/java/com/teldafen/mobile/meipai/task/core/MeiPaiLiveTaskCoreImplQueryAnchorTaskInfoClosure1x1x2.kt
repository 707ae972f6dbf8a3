/*
 * Handles transport failures of the anchor task info request. The RequestError is logged and
 * handed to the emitter unchanged, unlike the body-handling path, which wraps its failures in
 * IllegalStateException.
 */
package com.teldafen.mobile.meipai.task.core

import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog
import io.reactivex.SingleEmitter

internal class MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1x2(private val emitter: SingleEmitter<AnchorTaskInfo>) :
  ResponseErrorListener {
  override fun onErrorResponse(error: RequestError) {
    MLog.error("MeiPaiLiveTaskCoreImpl", "queryAnchorTaskInfo error", error)
    emitter.onError(error)
  }
}
