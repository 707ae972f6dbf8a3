package com.teldafen.mobile.meipai.touch

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

/**
 * A failed anchor-info request only logs; the overlay keeps its last name.
 */
internal object MeipaiAfterClearComponentOnChannelInfoUpdateClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error(MeipaiAfterClearComponent.TAG, t)
    }
}
