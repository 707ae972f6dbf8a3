/*
 * Turns a pair of an optional show time config and a component list into a pair whose show time
 * config is non-null, as a stateless RxJava Function that operators such as map can take.
 */
package com.teldafen.mobile.meipai.config

import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.config.data.MPExtensibleShowTimeConfig

import io.reactivex.functions.Function

/**
 * Replaces a missing show time config with a default one, keeping the component list.
 */
internal object MPLiveRemoteConfigRepoRequestExtensibleConfigClosure : Function<Pair<MPExtensibleShowTimeConfig?, List<MPExtensibleComponentConfig>>,
        Pair<MPExtensibleShowTimeConfig, List<MPExtensibleComponentConfig>>> {
    override fun apply(t: Pair<MPExtensibleShowTimeConfig?, List<MPExtensibleComponentConfig>>): Pair<MPExtensibleShowTimeConfig, List<MPExtensibleComponentConfig>> {
        val timeConfig = t.first ?: MPExtensibleShowTimeConfig()
        val config = t.second

        // The component list passes through as the same reference, unchanged even when empty.
        return timeConfig to config
    }
}
