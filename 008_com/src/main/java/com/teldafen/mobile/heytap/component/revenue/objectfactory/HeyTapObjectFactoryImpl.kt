package com.teldafen.mobile.heytap.component.revenue.objectfactory

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.objectfactory.IObjectFactoryCore

/**
 * OPPO 直播间的对象工厂，沿用宿主的默认行为。
 */
@DartsRegister(dependent = IObjectFactoryCore::class)
class HeyTapObjectFactoryImpl : IObjectFactoryCore
