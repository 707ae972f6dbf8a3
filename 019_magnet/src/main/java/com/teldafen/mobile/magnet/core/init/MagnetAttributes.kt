/*
 * Declares a keyed string attribute carrying tags, readable as set or list.
 */
package com.teldafen.mobile.magnet.core.init

interface MagnetAttributes {
    var key: String
    var value: String
    val tagSet: Set<String>
    var tagList: List<String>
    fun addTags(vararg tag: String)
}
