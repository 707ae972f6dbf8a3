/*
 * Logs any Throwable from the mirror-change stream as an error under the component's tag, without
 * rethrowing it.
 */
package com.teldafen.mobile.meipai.function.anchor

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object MeiPaiAnchorTipsComponentRegisterMirrorChangeClosure4 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error("MeiPaiAnchorTipsComponent", "mirrorchange error", t)
    }
}
