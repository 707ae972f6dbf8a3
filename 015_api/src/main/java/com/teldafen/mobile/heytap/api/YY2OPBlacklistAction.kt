/*
 * A Boolean blacklist check with no arguments; true means a hit.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPBlacklistAction {
    /**
     * 是否命中黑名单
     */
    fun isInBlacklist():Boolean
}
