/*
 * Answers the expand-audience scene lookup, and is registered as its delegate through
 * DartsRegister. Each call writes a fixed template id and the function "vivo" into the given
 * param. It then stores the scene's name, lowercased, as the current business id and emits that
 * scene.
 */
package com.teldafen.mobile.vivo.template

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.ui.ylink.ExpandAudienceFindSceneStrategy

import io.reactivex.Flowable

@DartsRegister(dependent = ExpandAudienceFindSceneStrategy.FindSceneStrategyDelegate::class)
class VivoFindSceneStrategy : ExpandAudienceFindSceneStrategy.FindSceneStrategyDelegate {

    override fun findScene(context: ViewingRoomContext, param: IChannelBaseParam): Flowable<IViewScene<IChannelBaseParam>> {
        param.apply {
            updateTemplateId("16777217")
            updateFunction("vivo")
        }

        Temp.setCurrentBussinessId(Scene.ENTERTAINMENT.name.toLowerCase())
        // Emits one item and then completes; the cast to the generic scene type is unchecked.
        return Flowable.just(Scene.ENTERTAINMENT as IViewScene<IChannelBaseParam>)
    }
}
