/*
 * Starts an authorization and delivers one result asynchronously as a Single.
 */
package com.teldafen.mobile.magnet.core.authorize

import io.reactivex.Single

interface AuthorizedClient {
    fun startAuthorized(): Single<AuthorizedResult>
}
