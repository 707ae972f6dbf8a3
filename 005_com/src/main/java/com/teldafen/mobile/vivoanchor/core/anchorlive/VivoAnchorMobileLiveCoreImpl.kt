package com.teldafen.mobile.vivoanchor.core.anchorlive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.mobilelive.IMobileLiveCore

@DartsRegister(dependent = IMobileLiveCore::class)
class VivoAnchorMobileLiveCoreImpl : IMobileLiveCore
