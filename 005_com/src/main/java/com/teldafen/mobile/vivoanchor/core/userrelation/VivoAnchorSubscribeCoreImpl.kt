/*
 * Adds nothing to SubscribeCoreImpl beyond a DartsRegister mark for ISubscribeCore.
 */
package com.teldafen.mobile.vivoanchor.core.userrelation

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.subscribe.SubscribeCoreImpl

@DartsRegister(dependent = ISubscribeCore::class)
class VivoAnchorSubscribeCoreImpl : SubscribeCoreImpl()
