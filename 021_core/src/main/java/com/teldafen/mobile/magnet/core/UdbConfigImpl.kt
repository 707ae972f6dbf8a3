/*
 * Holds the UDB credentials, host names and source set that the init lambda fills and init checks
 * for blank values.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.UdbConfig

/**
 * @description : UDB配置项
 */
class UdbConfigImpl : UdbConfig {

    override var appId = ""

    override var appSecret = ""

    override var hostNames : List<String> = emptyList()
        get() = field.takeIf { it.isNotEmpty() }
            ?: listOf(appId, appId.replace("and", "ip"))

    private val sourceSetStore = mutableSetOf<String>()
    /**
     * Both getters expose the same mutable set, not a copy.
     */
    val sourceSet: Set<String>
        get() = sourceSetStore

    override val sources: Set<String>
        get() = sourceSetStore

    override fun addSources(vararg sources: String) {
        sourceSetStore.addAll(sources)
    }
}
