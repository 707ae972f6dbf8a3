/*
 * Implements AuthorizedClient by launching the relay activity and turning its next BUS emission
 * into a Single.
 */
package com.teldafen.mobile.magnet.southpole.auth

import android.content.Context
import android.content.Intent
import com.teldafen.mobile.magnet.core.authorize.AuthorizedClient
import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import com.teldafen.mobile.magnet.core.init.UdbConfig
import io.reactivex.Single

/**
 * Description: 南极 YYOpenSDK 授权实现
 */
internal class SouthAuthorizedClient(
    private val app: Context,
    private val udbConfig: UdbConfig
) : AuthorizedClient {
    /**
     * The subscription to BUS comes before startActivity because the subject does not replay, and
     * firstOrError takes exactly one result. FLAG_ACTIVITY_NEW_TASK lets app be a non-Activity
     * context.
     */
    override fun startAuthorized(): Single<AuthorizedResult> = Single.create<AuthorizedResult> { emitter ->
        // 中转 activity start 后，授权结果返回是用 publishSubject 的广播机制
        AuthorizedSouthRelayActivity.BUS
            .firstOrError()
            .subscribe(
                {
                    emitter.onSuccess(it)
                }, {
                    emitter.onError(it)
                })
        // start 中转 acticity 进行授权
        app.startActivity(
            Intent(app, AuthorizedSouthRelayActivity::class.java)
                .putExtra("MAGNET_APP_ID", udbConfig.appid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
