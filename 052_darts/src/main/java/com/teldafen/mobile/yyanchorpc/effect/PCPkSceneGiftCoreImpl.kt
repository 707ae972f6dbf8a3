/*
 * Registers an eagerly loaded PK scene gift core that adds no members to its interface.
 */
package com.teldafen.mobile.yyanchorpc.effect

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore

@DartsRegister(dependent = IPkScenenGiftCore::class, lazyLoad = false)
class PCPkSceneGiftCoreImpl : IPkScenenGiftCore
