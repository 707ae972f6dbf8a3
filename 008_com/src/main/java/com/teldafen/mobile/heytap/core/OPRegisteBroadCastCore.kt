package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.broadcastgroup.IRegisteBroadCastCore

/**
 * OPPO 直播间的频道广播组 core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = IRegisteBroadCastCore::class, lazyLoad = false)
class OPRegisteBroadCastCore : IRegisteBroadCastCore
