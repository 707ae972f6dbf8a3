/*
 * Adds nothing to ProfileCoreImpl beyond a DartsRegister mark for IProfileCore with lazyLoad set
 * to false.
 */
package com.teldafen.mobile.vivoanchor.core.profile

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.profile.ProfileCoreImpl

@DartsRegister(dependent = IProfileCore::class, lazyLoad = false)
class VivoAnchorProfileImpl : ProfileCoreImpl()
