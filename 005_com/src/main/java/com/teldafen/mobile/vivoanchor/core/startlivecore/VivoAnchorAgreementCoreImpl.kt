/*
 * Implements IAgreementCore with an empty body, under a DartsRegister mark for that interface.
 */
package com.teldafen.mobile.vivoanchor.core.startlivecore

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore

@DartsRegister(dependent = IAgreementCore::class)
class VivoAnchorAgreementCoreImpl : IAgreementCore
