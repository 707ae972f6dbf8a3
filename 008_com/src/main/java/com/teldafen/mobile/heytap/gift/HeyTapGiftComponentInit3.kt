/*
 * Rx error consumer that logs each throwable's toString at info level under the
 * HeyTapGiftComponent tag.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object HeyTapGiftComponentInit3 :Consumer<Throwable>{
    override fun accept(t: Throwable) {
        MLog.info("HeyTapGiftComponent", "${t.toString()}")
    }
}
