/*
 * Verification result hooks; all three default to no-ops, so overriding is optional.
 */
package com.teldafen.mobile.meipai.api

/*
  Description: WebBank上传照片之后的回调信息
*/

interface YYVerifiedCallback {
    fun onSucess() {}
    fun onCancel() {}
    fun onFail() {}
}
