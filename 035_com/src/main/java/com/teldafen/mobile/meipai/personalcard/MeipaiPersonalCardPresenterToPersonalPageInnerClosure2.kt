/*
 * Logs a failed toPersonalPage stream under the presenter's tag; being an object, one shared
 * instance serves every subscription.
 */
package com.teldafen.mobile.meipai.personalcard

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object MeipaiPersonalCardPresenterToPersonalPageInnerClosure2 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        MLog.error("MeipaiPersonalCardPresenter", "toPersonalPage: error is $it")
    }
}
