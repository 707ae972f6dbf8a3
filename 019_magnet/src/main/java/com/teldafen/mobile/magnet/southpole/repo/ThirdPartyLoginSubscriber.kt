/*
 * Performs a third-party OAuth login when its Single is subscribed: it registers a
 * LoginEmitterListener for the request context, tying its removal to the emitter, then sends one
 * ThirdPartyLoginReq.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.yy.udbauth.AuthRequest
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ThirdPartyLoginSubscriber(private val repo: DefaultLoginRepo,
                                         private val context: String, private val openId: String,
                                         private val token: String, private val thirdAppKey:String,
                                         private val oauthType: String,
                                         private val tokenId:String, private val partnerUid:String?) : SingleOnSubscribe<LoginSuccessEvent> {

    override fun subscribe(emitter: SingleEmitter<LoginSuccessEvent>) {
        emitter.setDisposable(repo.registerListener(DefaultLoginRepo.LoginEmitterListener(emitter, context)))
        // The constructor receives openId, token, the fixed type "Oauth", null and the context;
        // app key, oauth type, token id and the nullable partnerUid are set as fields afterwards.
        repo.sendRequest(AuthRequest.ThirdPartyLoginReq(openId, token, "Oauth", null, context).apply {
            this.thirdAppkey = thirdAppKey
            // The qualified this selects the subscriber's property, because inside apply the bare
            // name would refer to the request's own field.
            this.oauthType = this@ThirdPartyLoginSubscriber.oauthType
            this.tokenId = this@ThirdPartyLoginSubscriber.tokenId
            this.partnerUid = this@ThirdPartyLoginSubscriber.partnerUid
        })
    }

}
