/*
 * Describes a verification failure by domain, code, description and reason, all required.
 */
package com.teldafen.mobile.meipai.verify

data class FaceVerifyError(
    var domain: String,
    var code: String,
    var desc: String,
    var reason: String
)
