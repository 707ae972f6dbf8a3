package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.role.RoleModuleCore

/**
 * OPPO 直播间的频道角色 core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = RoleModuleCore::class)
class OPRoleModuleCoreImpl : RoleModuleCore
