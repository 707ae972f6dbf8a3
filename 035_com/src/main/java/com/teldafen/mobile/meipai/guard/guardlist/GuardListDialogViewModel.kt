/*
 * Pages through the current anchor's guard list. Queries go to the guard core, and the bus
 * subscriber created at construction appends each successful page to guardInfoList, then publishes
 * every reply, failed or not, through queryGuardInfoListResult.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.yy.mobile.RxBus
import com.yymobile.core.ICoreManagerBase

/**
 * 守护列表：当前主播的守护分页查询，guardInfoList 为已取到的全部守护
 */
class GuardListDialogViewModel : ViewModel() {

    val LIMIT = 20

    /**
     * Read once at construction, so the anchor stays fixed for the whole lifetime of this model.
     */
    val mAnchorId: Long = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    val guardInfoList = mutableListOf<MPUserGuardInfo>()

    val queryGuardInfoListResult = MutableLiveData<MPGuardInfoListEvent>()

    private val disposable = RxBus.getDefault().register(MPGuardInfoListEvent::class.java, true).subscribe {
        if (it.result == 0) {
            guardInfoList.addAll(it.guardInfoList)
        }
        // Setting value synchronously is allowed only on the main thread.
        queryGuardInfoListResult.value = it
    }

    fun queryUserGuardInfo() {
        core().queryUserGuardInfo(mAnchorId)
    }

    /** 从第一页重新查询 */
    fun queryGuardInfoList() {
        guardInfoList.clear()
        core().queryGuardInfoList(mAnchorId, 0, LIMIT)
    }

    fun loadMoreGuardInfoList() {
        // The next offset is the number of rows already held: after two pages of 20, it asks from
        // 40.
        core().queryGuardInfoList(mAnchorId, guardInfoList.size, LIMIT)
    }

    fun getGuardIcon(type: String): Int = core().getGuardIcon(type)

    override fun onCleared() {
        disposable.dispose()
    }

    private fun core() = ICoreManagerBase.getCore(IMPGuardCore::class.java)
}
