package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.live.LiveCore

/**
 * OPPO 直播间的 live core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = LiveCore.ILiveCore::class)
class OPLiveCoreImpl : LiveCore.ILiveCore
