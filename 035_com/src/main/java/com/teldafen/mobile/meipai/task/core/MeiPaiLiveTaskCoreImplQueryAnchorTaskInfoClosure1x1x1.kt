/*
 * Receives the raw body of the anchor task info request and settles the Single's emitter exactly
 * once. It parses the body with the shared gson into a BaseHttpResponse of AnchorTaskInfo. Success
 * needs both code 0 and non-null data; every other outcome is logged and ends in an
 * IllegalStateException.
 */
package com.teldafen.mobile.meipai.task.core

import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.teldafen.mobile.meipai.task.dto.BaseHttpResponse
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import io.reactivex.SingleEmitter

internal class MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1x1(private val emitter: SingleEmitter<AnchorTaskInfo>) :
  ResponseListener<String?> {

  override fun onResponse(response: String?) {
    // Gson needs the full generic Type here because a bare class would lose the AnchorTaskInfo
    // argument of data.
    val type = MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoTypeClosure1x1x1x1().type
    val httpResponse = MeiPaiLiveTaskCoreImpl.gson.fromJson<BaseHttpResponse<AnchorTaskInfo>>(
        response, type)
    if (httpResponse != null) {
      MLog.debug("MeiPaiLiveTaskCoreImpl", "queryAnchorTaskInfo response = %s", httpResponse)
      // Code 0 with null data is still an error, and it surfaces as "code=0".
      if (httpResponse.code == 0 && httpResponse.data != null) {
        emitter.onSuccess(httpResponse.data)
      } else {
        MLog.error("MeiPaiLiveTaskCoreImpl",
            "queryAnchorTaskInfo error, " + "code=" + httpResponse.code + ", " + "message=" + httpResponse.message)
        emitter.onError(IllegalStateException("code=" + httpResponse.code))
      }
    } else {
      // Gson returns null for a null or empty body, and that case lands here.
      emitter.onError(IllegalStateException("empty response"))
    }
  }
}
