/*
 * Consumer that discards every Throwable passed to it and logs nothing.
 */
package com.teldafen.mobile.meipai.personalcard

import io.reactivex.functions.Consumer

internal object MeipaiPersonalCardComponentUpdateLevelRecyclerClosure3 : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        // errors are ignored
    }

}
