/*
 * onCreate subscribes to diamond-count broadcasts. queryAnchorDiamond fetches the current video
 * info and then requests the count and list URL. Both paths end in publish, which stores the
 * latest data in anchorDiamond and posts it on the RxBus. Results are handled on the main thread,
 * and every subscription sits in one CompositeDisposable that onDestroy clears.
 */
package com.teldafen.mobile.meipai.entrance.fanlist

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistProtocol
import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 查询当前直播主播的钻石数和榜单地址，并跟随钻石数广播更新；结果经总线发给入口
 */
class FanlistEntrancePresenter : MvpPresenter<IFanlistEntranceView>() {

    companion object {
        private const val TAG = "FanlistEntrancePresenter"
    }

    /** 最近一次收到的入口数据 */
    var anchorDiamond: FanlistEntranceData? = null
        private set

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables.add(ICoreManagerBase.getEntCore()
            .registerBroadcast(MPFanlistProtocol.PDiamonCountBC::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bc ->
                // 数字变化广播只带钻石数，榜单地址沿用查询得到的
                if (bc.code == 0) {
                    // If no query result has arrived yet, anchorDiamond is null and an empty URL
                    // is sent.
                    publish(FanlistEntranceData(bc.count, anchorDiamond?.url ?: ""))
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    @SuppressLint("CheckResult")
    fun queryAnchorDiamond(context: Context) {
        disposables.add(MPVideoInfoMgr.queryCurrentVideoInfo()
            .flatMap { info ->
                ICoreManagerBase.getEntCore().sendAsSingle(MPFanlistProtocol.PDiamondCountRspMob::class.java,
                    MPFanlistProtocol.PDiamondCountReqMob().apply {
                        // The request uses the video info: uid is wrapped as Uint32, and a null
                        // actid becomes an empty live id.
                        uid = Uint32(info.uid)
                        liveId = info.actid ?: ""
                    })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "queryAnchorDiamond: $rsp")
                // A response with a non-zero code is logged but not published, so anchorDiamond
                // keeps its previous value.
                if (rsp.code == 0) {
                    publish(FanlistEntranceData(rsp.score, rsp.url))
                }
            }, RxUtils.errorConsumer(TAG, "queryAnchorDiamond")))
    }

    private fun publish(data: FanlistEntranceData) {
        anchorDiamond = data
        RxBus.getDefault().post(data)
    }

    override fun onDestroy() {
        // clear disposes the subscriptions but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }
}
