package com.teldafen.mobile.meipai.blacklist

/**
 * 拉黑通知：当前用户把 targetUid 拉入黑名单
 */
interface IBlackListInfoNotify {
    fun notifyIntoBlackList(targetUid: Long)
}
