/*
 * Declares what an embedding app configures: application and logger, debug and cross-process
 * switches with process name and mode, plus callbacks receiving the source provider and
 * attributes.
 */
package com.teldafen.mobile.magnet.core.init

import android.app.Application
import com.teldafen.mobile.magnet.core.log.LogPrinter

interface MagnetConfig {
    var application: Application?
    var logger: LogPrinter?
    var isDebugMode: Boolean
    var isCrossProcess: Boolean
    var processName: String
    var crossProcessMode: CrossProcessMode
    fun setSourceCallback(callback: (sourceProvider: SourceProvider) -> Unit)
    fun setAttributeCallback(callback: (implAttribute: MagnetAttributes) -> Unit)
}
