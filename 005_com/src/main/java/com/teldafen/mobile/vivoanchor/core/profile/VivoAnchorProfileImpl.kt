package com.teldafen.mobile.vivoanchor.core.profile

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.profile.IProfileCore

@DartsRegister(dependent = IProfileCore::class, lazyLoad = false)
class VivoAnchorProfileImpl : IProfileCore
