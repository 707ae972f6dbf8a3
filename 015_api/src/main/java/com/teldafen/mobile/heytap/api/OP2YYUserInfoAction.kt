/*
 * A single notification, with no arguments, that user info changed; no data is passed.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYUserInfoAction{

    /**
     * 通知YY，用户信息有更新了
     */
    fun notifyInfoUpdated()
}
