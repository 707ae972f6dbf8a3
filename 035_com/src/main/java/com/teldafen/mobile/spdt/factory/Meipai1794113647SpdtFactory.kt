/*
 * Picks a FindSceneStrategy by build flavor: create() returns a new MeiPaiFindSceneStrategy on
 * each call when the current flavor is MEIPAI, and null otherwise.
 */
package com.teldafen.mobile.spdt.factory

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.teldafen.mobile.meipai.template.audience.MeiPaiFindSceneStrategy
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex

@SpdtIndex(clsName = "com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy")
class Meipai1794113647SpdtFactory : SpdtExpectToActualFactory<FindSceneStrategy> {
    override fun create(): FindSceneStrategy? {
        // Matches on the flavor object's runtime class, so any MEIPAI instance selects this
        // branch.
        when(Spdt.currentFlavor()::class){
            MEIPAI::class -> {
                return MeiPaiFindSceneStrategy()
            }
        }
        // Every other flavor reaches here, so callers must handle a null strategy.
        return null
    }
}
