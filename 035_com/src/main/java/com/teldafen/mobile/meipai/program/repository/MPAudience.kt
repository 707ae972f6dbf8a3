/*
 * Read-only view of one audience entry; avatar may be null.
 */
package com.teldafen.mobile.meipai.program.repository

/**
 * 观众列表中的一位观众
 */
interface MPAudience {
    val uid: Long
    val avatar: String?
    val consumeTop: Int
    val guardType: Int
}
