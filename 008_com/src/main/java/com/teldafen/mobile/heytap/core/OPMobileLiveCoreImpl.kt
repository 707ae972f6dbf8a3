/*
 * Always reports that the logged-in user is not live-streaming on mobile.
 */
package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.mobilelive.IMobileLiveCore

/**
 * OPPO 观众端：登录用户不会在开播。
 */
@DartsRegister(dependent = IMobileLiveCore::class)
class OPMobileLiveCoreImpl : IMobileLiveCore {
    override fun isLoginUserMobileLive(): Boolean = false
}
