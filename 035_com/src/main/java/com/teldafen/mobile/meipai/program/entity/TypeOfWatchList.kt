/*
 * Watch-list entry kinds: normal audience, tourist, current watchers, person-times.
 */
package com.teldafen.mobile.meipai.program.entity

enum class TypeOfWatchList {
    /**
     * 普通观众
     */
    NORMAL,

    /**
     * 游客
     */
    TOURIST,

    /**
     * 当前观众
     */
    CURRENT_WATCH,

    /**
     * 人次
     */
    PERSON_TIMES
}
