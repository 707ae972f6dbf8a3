/*
 * Declares one asynchronous subscribe call whose Single emits a Boolean.
 */
package com.teldafen.mobile.oppo.core

import io.reactivex.Single

/**
 * OPPO 关注/取消关注：intention 1 为关注，其余为取消关注
 */
interface IOppoSubscribeCore {
    fun requestSubscribe(intention: Byte, anchorUid: String, extendInfo: String): Single<Boolean>
}
