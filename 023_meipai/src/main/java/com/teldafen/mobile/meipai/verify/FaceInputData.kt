/*
 * Carries face verification input: the first four fields are mutable and default to null, so only
 * the seven immutable strings must be passed.
 */
package com.teldafen.mobile.meipai.verify

data class FaceInputData(
    var userName: String? = null,
    var idType: String? = null,
    var idNo: String? = null,
    var faceId: String? = null,
    val agreementNo: String,
    val openApiAppId: String,
    val openApiAppVersion: String,
    val openApiNonce: String,
    val openApiUserId: String,
    val openApiSign: String,
    val keyLicence: String
)
