/*
 * Wraps another MPLiveConfigRepo and caches config lists per class in a concurrent map.
 * requestConfig answers from the cache when an entry exists, except for MPEmotionFilterConfigV2,
 * which always goes to the wrapped repo. Extensible config is passed straight through and never
 * cached.
 */
package com.teldafen.mobile.meipai.config

import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.config.data.MPExtensibleShowTimeConfig
import com.teldafen.mobile.meipai.config.data.MPLiveConfig

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import kotlin.Pair

class MPLiveCacheConfigRepo(private val actual: MPLiveConfigRepo) : MPLiveConfigRepo {

    private val cache = ConfigMap()

    override fun <Config : MPLiveConfig> requestConfig(cls: Class<Config>): Single<List<Config>> {
        val cacheConfig = cache[cls]
        // Only successful fetches are stored and they overwrite the old entry, so a failed fetch
        // leaves the cache unchanged and the next call tries again.
        return if (cacheConfig != null && cls != MPEmotionFilterConfigV2::class.java) Single.just(cacheConfig)
        else actual.requestConfig(cls).doOnSuccess { cache[cls] = it }
    }

    override fun requestExtensibleConfig(): Single<Pair<MPExtensibleShowTimeConfig, List<MPExtensibleComponentConfig>>> {
        return actual.requestExtensibleConfig()
    }

    private class ConfigMap {
        private val inner =
            ConcurrentHashMap<Class<out MPLiveConfig>, List<MPLiveConfig>>()

        operator fun <Config: MPLiveConfig> set(cls: Class<Config>, config: List<Config>) {
            inner[cls] = config
        }

        operator fun <Config: MPLiveConfig> get(cls: Class<Config>): List<Config>? {
            // Because of erasure the cast only checks for a List, and set keys each list by its
            // own class.
            return inner[cls] as? List<Config>
        }
    }
}
