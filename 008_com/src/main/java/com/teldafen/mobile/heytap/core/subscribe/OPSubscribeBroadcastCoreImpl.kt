package com.teldafen.mobile.heytap.core.subscribe

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore

/**
 * OPPO 直播间的关注广播 core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = ISubscribeBroadcastCore::class, lazyLoad = false)
class OPSubscribeBroadcastCoreImpl : ISubscribeBroadcastCore
