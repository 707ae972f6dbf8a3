/*
 * Share result hooks with empty defaults; override only the needed ones.
 */
package com.teldafen.mobile.meipai.api

import java.io.Serializable

interface YYShareCallback : Serializable {
    fun onSuccess() {}
    fun onCancel() {}
    fun onFail() {}
    fun onReport() {}
}
