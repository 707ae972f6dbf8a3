/*
 * Registers VivoAuthCoreImpl through DartsRegister as the IAuthCore implementation, with no
 * members.
 */
package com.teldafen.mobile.yyanchor.core.startlivecore.auth

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.auth.IAuthCore

@DartsRegister(dependent = IAuthCore::class)
class VivoAuthCoreImpl : IAuthCore
