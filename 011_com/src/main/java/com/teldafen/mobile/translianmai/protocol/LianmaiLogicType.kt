/*
 * Integer codes for the connection logic: 0 is the default, 1 is YI_QI_BO.
 */
package com.teldafen.mobile.translianmai.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class LianmaiLogicType {
    companion object {

        var DEFAULT = 0
        var YI_QI_BO = 1
    }
}
