/*
 * Reports a verification outcome; an error object is required even when isSuccess is true.
 */
package com.teldafen.mobile.meipai.verify

data class FaceVerifyResult(
    var isSuccess: Boolean,
    var sign: String,
    var liveRate: String,
    var similarity: String,
    var userImageString: String,
    var orderNo: String,
    var error: FaceVerifyError
)
