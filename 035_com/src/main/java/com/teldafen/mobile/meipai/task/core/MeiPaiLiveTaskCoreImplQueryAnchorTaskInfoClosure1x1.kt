/*
 * Adapts the callback-based RequestManager string query to a Single; every subscription submits
 * one new request with the stored url and params, and the emitter goes to both listener closures.
 */
package com.teldafen.mobile.meipai.task.core

import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Sends the task query when the Single is subscribed.
 */
internal class MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1(private val url: String, private val params: RequestParam) :
  SingleOnSubscribe<AnchorTaskInfo> {
  override fun subscribe(emitter: SingleEmitter<AnchorTaskInfo>) {
    RequestManager.instance().submitStringQueryRequest(url, params,
        MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1x1(emitter),
        MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1x2(emitter))
  }
}
