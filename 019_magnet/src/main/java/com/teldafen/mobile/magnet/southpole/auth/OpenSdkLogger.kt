/*
 * Routes the open SDK's log callbacks to MagnetLog as info or error, using "YYOpenSDK" for a null
 * tag and an empty string for a null message.
 */
package com.teldafen.mobile.magnet.southpole.auth

import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.yy.open.oca

internal class OpenSdkLogger : oca {

    override fun fwh(tag: String?, log: String?) {
        MagnetLog.info(tag ?: "YYOpenSDK", log ?: "")
    }

    override fun fwi(tag: String?, log: String?) {
        MagnetLog.error(tag ?: "YYOpenSDK", log ?: "")
    }
}
