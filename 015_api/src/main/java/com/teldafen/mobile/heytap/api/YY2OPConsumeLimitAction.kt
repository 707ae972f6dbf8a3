/*
 * A Boolean check with no arguments that tells whether user consumption is limited.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPConsumeLimitAction {

    /**
     * 是否限制用户消费
     */
    fun isLimitConsume():Boolean
}
