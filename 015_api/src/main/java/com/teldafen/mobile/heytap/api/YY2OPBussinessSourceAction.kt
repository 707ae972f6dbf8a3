package com.teldafen.mobile.heytap.api

/**
 * Oppo框架需要
 * 运营位接口需要此业务来源
 */
interface YY2OPBussinessSourceAction {

    /**
     * The return value must be non-null; it is used as the business source for operation slots.
     */
    fun opBussinessSource() : String
}
