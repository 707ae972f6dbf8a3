/*
 * Sealed set of kick-off codes: three fixed objects, plus UNKNOWN holding any caller-supplied
 * code.
 */
package com.teldafen.mobile.magnet.core.repo

/**
 *  踢下线code
 */
sealed class KickOffCode(open val code: Int) {
    object MultiDevice : KickOffCode(10)
    object ResetPassword : KickOffCode(12)
    object Policy : KickOffCode(13)
    class UNKNOWN(override val code: Int) : KickOffCode(code)
}
