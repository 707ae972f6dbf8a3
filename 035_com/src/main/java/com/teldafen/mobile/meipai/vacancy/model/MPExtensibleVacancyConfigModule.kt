/*
 * Holds the list of extensible component configs in a BehaviorSubject, so a subscriber gets the
 * latest list at once and then every later replacement. requestConfig fetches a pair from
 * MPLiveRoomConfigMgr, keeps its first part as timeConfig and merges its second part into the
 * list. onCleared disposes that pending request. The add and remove methods copy the current list,
 * change the copy and emit it as a new value, rather than changing an emitted list in place.
 */
package com.teldafen.mobile.meipai.vacancy.model

import android.support.annotation.CheckResult

import com.teldafen.mobile.meipai.config.MPLiveRoomConfigMgr
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.config.data.MPExtensibleShowTimeConfig
import com.yy.mobile.util.RxUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class MPExtensibleVacancyConfigModule {

    companion object {
        private const val TAB = "MPExtensibleVacancyVM"
    }

    private val configObservable = BehaviorSubject.create<List<MPExtensibleComponentConfig>>()

    private var d: Disposable? = null

    @Volatile
    var timeConfig: MPExtensibleShowTimeConfig = MPExtensibleShowTimeConfig()
        private set

    fun requestConfig() {
        // Dropping the previous subscription keeps repeated calls from stacking, so only the
        // latest response updates timeConfig and the list.
        d?.dispose()
        d = MPLiveRoomConfigMgr.requestExtensibleConfig()
                .subscribe({
                    timeConfig = it.first
                    addConfigs(it.second)
                },
                        RxUtils.errorConsumer(TAB)
                )
    }

    fun onCleared() {
        d?.dispose()
    }

    fun setConfig(config: List<MPExtensibleComponentConfig>) {
        configObservable.onNext(config)
    }

    fun getCurrentConfig(): List<MPExtensibleComponentConfig> {
        return configObservable.value ?: listOf()
    }

    @CheckResult
    fun getConfig(): Observable<List<MPExtensibleComponentConfig>> {
        return configObservable
    }

    fun addConfig(config: MPExtensibleComponentConfig) {
        val configList = getCurrentConfig()
        val newList = ArrayList(configList)
        if (config !in newList) {
            newList.add(config)
            setConfig(newList)
        }
    }

    /**
     * Items already present by equals are skipped, but unlike addConfig this always emits: with
     * current [A], input [A, B] emits [A, B], and input [A] emits [A] again.
     */
    fun addConfigs(config: List<MPExtensibleComponentConfig>) {
        val configList = getCurrentConfig()
        val newList = ArrayList(configList)
        config.forEach {
            if (it !in newList) {
                newList.add(it)
            }
        }

        setConfig(newList)
    }

    fun removeConfig(config: MPExtensibleComponentConfig) {
        val configList = getCurrentConfig()
        val newList = ArrayList(configList)
        // Only the first equal element is removed, and nothing is emitted when the config is
        // absent.
        if (newList.remove(config)) {
            setConfig(newList)
        }
    }
}
