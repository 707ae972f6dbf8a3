/*
 * Mutable data holder for a face verification outcome; only error is non-null.
 */
package com.teldafen.mobile.meipai.verify

data class FaceVerifyResult constructor(
    var isSuccess: Boolean, var sign: String?,
    var liveRate: String?, var similarity: String?,
    var userImageString: String?, var orderNo: String?, var error: FaceVerifyError
)
