package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.permission.AndroidPermission

/**
 * OPPO 直播间的权限 core，沿用宿主的默认行为。
 */
@DartsRegister(dependent = AndroidPermission::class)
class OPPermissionCoreImpl : AndroidPermission
