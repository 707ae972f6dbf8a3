/*
 * Ignores the Long it receives and returns a one-item Flowable carrying the count captured at
 * construction.
 */
package com.teldafen.mobile.meipai.function.anchor

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * 镜像提示计时结束后，带出该提示的序号
 */
internal class MeiPaiAnchorTipsComponentRegisterMirrorChangeClosure2x1(private val currentCount: Int) : Function<Long, Publisher<Int>> {
    override fun apply(t: Long): Publisher<Int> = Flowable.just(currentCount)
}
