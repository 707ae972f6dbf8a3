/*
 * Drives the extensible vacancy slots of a live room. It keeps a config list in the config module,
 * filters it by viewer role and follow status, and pushes a list for each position to the UI.
 * onCreate binds bus events, builds the single Rx pipeline and sets the layout. Joining a channel,
 * or already being in one at creation, resets the list, requests it again and adds or removes
 * entrance entries based on several status queries. The pipeline groups entries by positions 1 to
 * 3 and uses cacheConfig so a slot is refilled only when its sorted list changes; onDestroy
 * unbinds events, clears the module, disposes the pipeline and drops the cache.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

import android.util.SparseArray

import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore
import com.teldafen.mobile.meipai.entrance.weeklist.WeeklistEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.popularity.CallManager
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.vacancy.model.MPExtensibleVacancyConfigModule
import com.teldafen.mobile.meipai.vacancy.ui.MPExtensibleVacancyUi
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

/**
 * isAudience decides which showTarget values canShow accepts, and it cannot change after
 * construction.
 */
class MeiPaiExtensibleVacancyPresenter(
        private val ui: MPExtensibleVacancyUi,
        private val isAudience: Boolean
) : MPExtensibleVacancyPresenter, EventCompat {

    companion object {
        private const val TAG = "MeiPaiExtensibleVacancy"
    }

    /**
     * Holds the config pipeline subscription, which onDestroy clears.
     */
    private val disposable = CompositeDisposable()
    private val configModule = MPExtensibleVacancyConfigModule()
    /**
     * Keeps the last list sent to the UI for each position, sorted by descending sort, so
     * identical refills are skipped.
     */
    private val cacheConfig = SparseArray<List<MPExtensibleComponentConfig>>()

    private var mMeiPaiExtensibleVacancyPresenterSniperEventBinder: EventBinder<MeiPaiExtensibleVacancyPresenter>? = null

    override fun onEventBind() {
        // The binder is created once and reused on later binds; onEventUnBind does nothing if bind
        // was never called.
        if (mMeiPaiExtensibleVacancyPresenterSniperEventBinder == null) {
            mMeiPaiExtensibleVacancyPresenterSniperEventBinder = `MeiPaiExtensibleVacancyPresenter$$EventBinder`()
        }
        mMeiPaiExtensibleVacancyPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mMeiPaiExtensibleVacancyPresenterSniperEventBinder != null) {
            mMeiPaiExtensibleVacancyPresenterSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onCreate() {
        // Events are bound first so that join and PK events raised from here on reach the
        // presenter. The pipeline is subscribed before any join handling, so the reset and
        // re-request are observed.
        onEventBind()
        readConfigToShowExtensibleComponent()

        adjustVacancyLayoutIfNeeded()

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        if (channelLinkCore.channelState == ChannelState.In_Channel) {
            // 创建时已经在频道中，直接按加入频道处理
            onJoinChannelSuccess()
        }
    }

    override fun onDestroy() {
        onEventUnBind()
        configModule.onCleared()
        disposable.clear()
        cacheConfig.clear()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    /**
     * Runs on every join, so switching channels first empties the list and hides entries from the
     * previous channel. It then requests fresh config and queries entrance status again.
     */
    private fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuccess")
        // 清空旧数据
        configModule.setConfig(emptyList())
        // 请求配置
        configModule.requestConfig()
        queryEntryStatus()
    }

    private fun queryEntryStatus() {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val anchorUid = channelLinkCore.channelOwUid
        val selfUid = LoginUtil.getUid()

        // 首充
        CoreFactory.getCore(IMPFirstChargeCore::class.java).onFirstChargeStatusReq(selfUid, mutableMapOf()) { event ->
            if (event.code == 0 && event.status == 0) {
                configModule.addConfig(FirstChargeEntranceComponent.d)
            } else {
                configModule.removeConfig(FirstChargeEntranceComponent.d)
            }
        }

        // 时长榜
        CoreFactory.getCore(IMPHourlistCore::class.java).queryHourListStatus(anchorUid, 0L, VersionUtil.getLocalName(ui.getActivity())) { event ->
            if (event.show == 1) {
                configModule.addConfig(HourlistEntranceComponent.d)
            } else {
                configModule.removeConfig(HourlistEntranceComponent.d)
            }
        }
        // 周星榜
        CoreFactory.getCore(IMPWeeklistCore::class.java).queryWeeklistStatusReq(anchorUid, VersionUtil.getLocalName(ui.getActivity())) { event ->
            if (event.switchs == 1) {
                configModule.addConfig(WeeklistEntranceComponent.d)
            } else {
                configModule.removeConfig(WeeklistEntranceComponent.d)
            }
        }

        // The call entry is added unconditionally on each join, right after the queries are sent.
        configModule.addConfig(CallManager.extensibleConfig)
    }

    private fun readConfigToShowExtensibleComponent() {
        val filterShowTarget = BiFunction<List<MPExtensibleComponentConfig>, Boolean, List<MPExtensibleComponentConfig>> { it, isSubscribe ->
            it.filter { item -> canShow(item.showTarget, isSubscribe) }
        }

        // combineLatest emits only once both the config stream and the follow flag have a value,
        // and again whenever either one changes.
        val d = Observable.combineLatest(
                        configModule.getConfig(),
                        isSubscribeAnchor(),
                        filterShowTarget
                )
                .map { configList ->
                    configList.groupBy {
                        it.showPosition
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mapPosToConfigList ->
                            val emptyPosition = mutableSetOf(1, 2, 3)
                            for ((pos, configList) in mapPosToConfigList) {
                                if (!emptyPosition.remove(pos)) {
                                    // 配置POS不是1-3的，直接抛掉
                                    MLog.error(TAG, "Not a valid position: $pos")
                                    continue
                                }

                                // 先判断跟缓存的配置是否有区别，没有区别就直接继续
                                val oldConfig = cacheConfig[pos]
                                val newConfig = configList.sortedByDescending { it.sort }
                                // List equality compares elements in order, so a slot is refilled
                                // only when its entries or their order change. On the first fill
                                // the cache holds null, so the check always passes.
                                if (oldConfig == newConfig) {
                                    continue
                                }

                                MLog.info(TAG, "extensibleConfig($pos): $newConfig")
                                ui.fillVacancy(pos, newConfig, getInterval(pos, configModule))
                                cacheConfig.put(pos, newConfig)
                            }

                            // 空出来的position也要清理下
                            for (pos in emptyPosition) {
                                MLog.info(TAG, "extensibleConfig($pos): []")
                                // Empty slots are cleared with interval 0 on every emission,
                                // without checking the cache.
                                ui.fillVacancy(pos, emptyList(), 0)
                                cacheConfig.put(pos, emptyList())
                            }
                        },
                        RxUtils.errorConsumer(TAG))
        disposable.add(d)
    }

    private fun canShow(showTarget: Int, isSubscribe: Boolean): Boolean {
        // Target 3 shows to everyone, 2 only to non-audience, 4 only to audience, and 1 only when
        // following the anchor; any other value is hidden. && binds tighter than ||, so each pair
        // is tested on its own.
        return (showTarget == 3 || showTarget == 2 && !isAudience || showTarget == 4 && isAudience || showTarget == 1 && isSubscribe)
    }

    private fun isSubscribeAnchor(): Observable<Boolean> {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // The top mic id is read once, when the pipeline is built. If it is not positive then, the
        // flag stays false for the pipeline's lifetime, because just emits a single value.
        val anchorUid = channelLinkCore.getCurrentTopMicId()
        return if (anchorUid <= 0L) {
            Observable.just(false)
        } else MeipaiSubscribeCore.requestFollowStatus(anchorUid).toObservable()
    }

    private fun getInterval(pos: Int, vm: MPExtensibleVacancyConfigModule): Long {
        val timeConfig = vm.timeConfig
        var second = when (pos) {
            1 -> timeConfig.leftTopShowTime
            2 -> timeConfig.rightTopShowTime
            else -> timeConfig.rightBottomShowTime
        }

        // Non-positive times fall back to 10 seconds, and the result is in milliseconds: 15 gives
        // 15000 and 0 gives 10000. Positions other than 1 and 2 use the right-bottom time.
        if (second <= 0) {
            second = 10
        }
        return second * 1000L
    }

    // 根据当前是否在PK模板中调整布局
    private fun adjustVacancyLayoutIfNeeded() {
        // Sets the starting layout from the current PK state; onPkEventChange keeps it in sync
        // afterwards.
        val pkCore = CoreFactory.getCore(IMeiPaiPkCore::class.java)
        val isInPk = pkCore.isInMeiPaiPkTemplate()
        MLog.info(TAG, "adjustVacancyLayoutIfNeeded: isInPk:${isInPk}")
        if (isInPk) {
            ui.changeVacancyLayoutToLianMai()
        } else {
            ui.changeVacancyLayoutToNormal()
        }
    }

    @BusEvent(mainThread = true)
    fun onPkEventChange(event: ChangeToMeiPaiPkTemplateArgs) {
        MLog.info(TAG, "onPkEventChange openPk:${event.isOpenPk}")
        // Makes the same layout choice as adjustVacancyLayoutIfNeeded, on the main thread,
        // whenever PK opens or closes.
        if (event.isOpenPk) {
            ui.changeVacancyLayoutToLianMai()
        } else {
            ui.changeVacancyLayoutToNormal()
        }
    }

    @BusEvent(mainThread = true)
    fun onHourEntraceEventChange(event: HourlistSwitchEvent) {
        MLog.info(TAG, "onHourEntraceEventChange ${event}")
        // Follows the same rule as the hour list query in queryEntryStatus: show equal to 1 adds
        // the entry, and any other value removes it.
        if (event.show == 1) {
            configModule.addConfig(HourlistEntranceComponent.d)
        } else {
            configModule.removeConfig(HourlistEntranceComponent.d)
        }
    }
}
