// Stand-in for the host's live config center: keeps the configs a repo answered; a request that may
// use the cache is answered from it.
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class CacheLiveConfigRepo(private val actual: LiveConfigRepo) : LiveConfigRepo {
    private val cache = ConcurrentHashMap<Class<*>, List<*>>()

    @Suppress("UNCHECKED_CAST")
    override fun <C : LiveConfig> requestConfig(cls: Class<C>, useCache: Boolean): Single<List<C>> {
        val cached = cache[cls] as List<C>?
        return if (useCache && cached != null) Single.just(cached)
        else actual.requestConfig(cls, false).doOnSuccess { cache[cls] = it }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <C : LiveConfig> requestConfigFromCache(cls: Class<C>): List<C>? = cache[cls] as List<C>?
}
