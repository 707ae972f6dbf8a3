/*
 * Adds nothing to MobileLiveCoreImpl; only the DartsRegister mark for IMobileLiveCore differs.
 */
package com.teldafen.mobile.vivoanchor.core.anchorlive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

@DartsRegister(dependent = IMobileLiveCore::class)
class VivoAnchorMobileLiveCoreImpl : MobileLiveCoreImpl()
