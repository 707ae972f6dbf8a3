/*
 * Implements LiveEndCore with an empty body, so only the interface's own member bodies apply.
 */
package com.teldafen.mobile.vivoanchor.core.liveend

import com.teldafen.mobile.yyanchor.core.liveend.LiveEndCore
import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = LiveEndCore::class)
class VivoLiveEndCoreImpl : LiveEndCore
