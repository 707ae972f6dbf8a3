/*
 * Gets an authorization result by launching AuthorizedSouthRelayActivity and waiting for the first
 * AuthorizedResult it publishes on BUS.
 */
package com.teldafen.mobile.magnet.southpole.auth

import android.content.Context
import android.content.Intent
import com.teldafen.mobile.magnet.core.authorize.Authorizer
import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import io.reactivex.Single

class SouthRelayAuthorizer(
    private val appContext: Context,
    private val config: MagnetAttributes
) : Authorizer {

    override fun fetchAuthorization(): Single<AuthorizedResult> {
        // The BUS subscription is made before the activity starts, so it is in place before the
        // activity can publish; disposing the Single also disposes that subscription.
        return Single.create<AuthorizedResult> { emitter ->
            emitter.setDisposable(AuthorizedSouthRelayActivity.BUS.firstOrError()
                .subscribe(
                    SuccessConsumer(emitter),
                    ErrorConsumer(emitter)
                ))

            // FLAG_ACTIVITY_NEW_TASK is needed because appContext may not be an Activity context.
            val intent = Intent(appContext, AuthorizedSouthRelayActivity::class.java)
                .putExtra("MAGNET_APP_ID", config.key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            appContext.startActivity(intent)
        }
    }
}
