/*
 * Plain value pair of popularity and times counts.
 */
package com.teldafen.mobile.meipai.program.entity

data class PopularityEntity(
        val popularity: Int,
        val times: Int
)
