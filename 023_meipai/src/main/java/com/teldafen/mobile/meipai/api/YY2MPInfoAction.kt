/*
 * Exposes one read-only MPInfo value, read through the mPInfo property.
 */
package com.teldafen.mobile.meipai.api

interface YY2MPInfoAction {
    val mPInfo: MPInfo
}
