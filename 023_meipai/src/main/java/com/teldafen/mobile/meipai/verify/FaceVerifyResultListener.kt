/*
 * Single-method callback whose onFinish hands a FaceVerifyResult to the implementer.
 */
package com.teldafen.mobile.meipai.verify

interface FaceVerifyResultListener {
    fun onFinish(result: FaceVerifyResult)
}
