/*
 * Stores the app id and key pair behind the generic `key`/`value` properties, a growing set of
 * tags, and an optional source list. When that list is empty, a derived list is used instead.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.MagnetAttributes

class UdbConfig : MagnetAttributes {

    private val subSrcs = mutableSetOf<String>()

    private var appId: String = ""

    private var appKey: String = ""


    private var sourceList: List<String> = emptyList()

    /**
     * `key` and `value` alias `appId` and `appKey`. `Magnet.init` rejects either one when blank.
     */
    override var key: String
        get() = appId
        set(value) {
            appId = value
        }

    override var value: String
        get() = appKey
        set(value) {
            appKey = value
        }

    fun getSubSrcs(): Set<String> {
        return subSrcs
    }

    override fun addTags(vararg tag: String) {
        // Both collections are sets, so duplicates inside one call or against earlier calls
        // collapse to one entry.
        val currentTags = mutableSetOf<String>()
        tag.forEach { currentTags.add(it) }
        subSrcs.addAll(currentTags)
    }

    override var tagList: List<String>
        get() {
            // Without an explicit list, use the app id and its "and" -> "ip" variant
            if (sourceList.isEmpty()) {
                // For example, appId "demoand" yields ["demoand", "demoip"]. Every occurrence is
                // replaced. An empty appId yields two empty strings.
                return listOf(appId, appId.replace("and", "ip"))
            }
            return sourceList
        }
        set(value) {
            sourceList = value
        }

    /**
     * Returns the same live set as `getSubSrcs`, so later `addTags` calls show up through it.
     */
    override fun getTagSet(): Set<String> {
        return subSrcs
    }
}
