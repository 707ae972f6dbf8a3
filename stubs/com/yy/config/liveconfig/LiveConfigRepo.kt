// Stand-in for the host's live config center: the configs of one type.
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig
import io.reactivex.Single

interface LiveConfigRepo {
    fun <C : LiveConfig> requestConfig(cls: Class<C>, useCache: Boolean = true): Single<List<C>>

    fun <C : LiveConfig> requestConfigFromCache(cls: Class<C>): List<C>?
}
