/*
 * Converts the auth library's NextVerify events into this module's NextVerify, matching each
 * event's strategy number against VerifyStrategy.strategyType.
 */
@file:JvmName("NextVerifyKt")

package com.teldafen.mobile.magnet.core.verify

import com.yy.udbauth.AuthEvent

internal fun Iterable<AuthEvent.NextVerify>.toVerifyList(): List<NextVerify> {
    // An event whose strategy matches no enum value, such as 3, is dropped by mapNotNull, so the
    // result may be shorter or empty.
    return mapNotNull { verify ->
        VerifyStrategy.values()
            .firstOrNull { it.strategyType == verify.strategy }
            ?.let {
                NextVerify(
                    strategy = it,
                    selectTitle = verify.selectTitle,
                    promptTitle = verify.promptTitle,
                    promptContent = verify.promptContent,
                    data = verify.data,
                    dataType = verify.dataType
                )
            }
    }
}
