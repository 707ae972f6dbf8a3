/*
 * Subclasses AnchorLiveViewModuleCoreImpl without changes and marks it with DartsRegister for
 * IAnchorLiveViewModuleCore.
 */
package com.teldafen.mobile.vivoanchor.core.anchorlive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveViewModuleCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore

@DartsRegister(dependent = IAnchorLiveViewModuleCore::class)
class VivoAnchorLiveViewModuleCoreImpl : AnchorLiveViewModuleCoreImpl()
