/*
 * Login failure carrying the list of further verification steps still required.
 */
package com.teldafen.mobile.magnet.core.repo

import com.teldafen.mobile.magnet.core.verify.NextVerify

class LoginNextVerify(message: String?, val verify: List<NextVerify>) : LoginException(message)
