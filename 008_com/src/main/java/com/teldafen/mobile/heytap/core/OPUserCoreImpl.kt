package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.user.IUserCore
import com.yymobile.core.user.UserCoreImpl

/**
 * OPPO 直播间的用户 core，沿用宿主的用户缓存。
 */
@DartsRegister(dependent = IUserCore::class)
class OPUserCoreImpl : UserCoreImpl()
