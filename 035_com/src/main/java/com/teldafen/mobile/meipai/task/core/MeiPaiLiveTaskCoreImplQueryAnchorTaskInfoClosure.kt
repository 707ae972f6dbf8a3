/*
 * Turns an anchor uid into a Single that fetches that anchor's task info. The common request
 * parameters are filled first, then the uid is added as a string. Single.create defers the work
 * until subscription, and each subscriber runs its own request built from this url and params.
 */
package com.teldafen.mobile.meipai.task.core

import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.utils.EnvUtil
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure : Function<Long, SingleSource<out AnchorTaskInfo>> {
  override fun apply(anchorUid: Long): Single<AnchorTaskInfo> {
    val params = CommonParamUtil.fillCommonParam()
    // The uid is sent as its decimal string, so 12345L becomes "12345".
    params.put("anchorUid", anchorUid.toString())
    // test address first, production address second
    val url =
        EnvUtil.getValue("https://test-api.example/anchor/task", "https://api.example/anchor/task")
    return Single.create(MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoClosure1x1(url, params))
  }
}
