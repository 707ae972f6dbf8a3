package com.teldafen.mobile.heytap.usertask

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.TaskEntryCallback
import com.teldafen.mobile.heytap.api.YY2OPUserTaskAction
import com.teldafen.mobile.heytap.core.OPJsonMessage
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.basedata.BaseNetDataUtil
import io.reactivex.Single

/**
 * 宝箱任务：是否展示宝箱问 YY 的任务服务；宝箱状态和任务弹窗由 OPPO（YY2OPUserTaskAction）提供。
 */
class UserTaskModule {

    /** 任务服务：{"displayUserBox":1} 时展示宝箱 */
    class QueryUserBoxReq : OPJsonMessage(3126, 1)

    class QueryUserBoxResp : OPJsonMessage(3126, 2)

    data class UserBoxInfo(@SerializedName("displayUserBox") val displayUserBox: Int)

    fun queryUserTask(): Single<UserBoxInfo> =
        ICoreManagerBase.getEntCore().sendAsSingle(QueryUserBoxResp::class.java, QueryUserBoxReq())
            .map { BaseNetDataUtil.getMGson().fromJson(it.message, UserBoxInfo::class.java) }

    fun getTaskEntryInfo(): Single<Pair<EntryInfo, Boolean>> = Single.create { emitter ->
        val action = ApiBridge.getApi(YY2OPUserTaskAction::class.java)
        if (action == null) {
            emitter.onError(IllegalStateException("The interface YY2OPUserTaskAction has not been implemented."))
            return@create
        }
        action.getTaskEntryInfo(object : TaskEntryCallback {
            override fun onEntryResult(info: EntryInfo, showTips: Boolean) {
                emitter.onSuccess(info to showTips)
            }
        })
    }

    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int) {
        ApiBridge.getApi(YY2OPUserTaskAction::class.java)?.showMyTaskDialog(context, id, state, currentSec)
            ?: MLog.error(TAG, "The interface YY2OPUserTaskAction has not been implemented.")
    }

    companion object {
        private const val TAG = "UserTaskModule"
    }
}
