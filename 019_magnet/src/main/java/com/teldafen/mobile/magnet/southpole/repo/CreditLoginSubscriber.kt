/*
 * Performs a credit login when its Single is subscribed: it registers a LoginEmitterListener whose
 * removal is tied to the emitter's disposal, then sends a CreditLoginReq built from the uid and
 * optional credit.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.yy.udbauth.AuthRequest
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CreditLoginSubscriber(private val repo: DefaultLoginRepo, private val context:String,
                                     private val credit: String?, private val uid: Long) : SingleOnSubscribe<LoginSuccessEvent> {

    override fun subscribe(emitter: SingleEmitter<LoginSuccessEvent>) {
        emitter.setDisposable(repo.registerListener(DefaultLoginRepo.LoginEmitterListener(emitter, context)))
        // A null credit selects the constructor without a credit argument; the uid is always sent
        // as its decimal string.
        repo.sendRequest(if (credit != null) {
            AuthRequest.CreditLoginReq(uid.toString(), credit, 0, null, context)
        } else {
            AuthRequest.CreditLoginReq(uid.toString(), 0, null, context)
        })
    }

}
