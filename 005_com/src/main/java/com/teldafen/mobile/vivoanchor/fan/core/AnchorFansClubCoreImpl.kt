/*
 * Registers an IAnchorFansClubCore implementation through the DartsRegister annotation.
 */
package com.teldafen.mobile.vivoanchor.fan.core

import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IAnchorFansClubCore::class)
class AnchorFansClubCoreImpl : IAnchorFansClubCore
