package com.teldafen.mobile.heytap.publicchat.broadcast

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore

/**
 * OPPO 直播间的公屏广播 core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = IPublicChatBroadcastCore::class, lazyLoad = false)
class OPPublicChatBroadcastCoreImpl : IPublicChatBroadcastCore
