package com.teldafen.mobile.meipai.channel.startlive

import io.reactivex.functions.Function

/**
 * Every checker passed: the zipped results are all true.
 */
internal object MeiPaiStartLiveCheckerPreCheckClosure : Function<Array<Any>, Boolean> {
    override fun apply(results: Array<Any>): Boolean = results.all { it == true }
}
