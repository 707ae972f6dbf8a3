package com.teldafen.mobile.magnet.core.authorize

import io.reactivex.Single

/**
 * 第三方授权接口。
 */
interface Authorizer {

    /**
     * 提供第三方授权。
     *
     * 返回的结果是 [AuthorizedResult]，其中：
     * - [AuthorizedResult.failReason] 表示失败的原因。
     * - [AuthorizedResult.successObj] 存储成功的信息。
     */
    fun fetchAuthorization(): Single<AuthorizedResult>
}
