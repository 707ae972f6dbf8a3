/*
 * Scene strategy for the audience room: it sets the template function and business id as side
 * effects, then always emits the entertainment scene.
 */
package com.teldafen.mobile.meipai.template.audience

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.yy.mobile.ui.basicchanneltemplate.Temp

import io.reactivex.Flowable

/**
 * 美拍观众直播间：娱乐场景，模板 "MeiPai"（连麦时由连麦模板切换为 "MeiPaiMultiLive"）。
 */
class MeiPaiFindSceneStrategy : FindSceneStrategy {

    override fun findScene(context: ViewingRoomContext, param: IChannelBaseParam): Flowable<IViewScene<IChannelBaseParam>> {
        param.updateFunction("MeiPai")
        // The business id is the enum name in lowercase, "entertainment".
        Temp.setCurrentBussinessId(Scene.ENTERTAINMENT.name.toLowerCase())
        // A one-item Flowable; the cast only widens the scene to the interface type.
        return Flowable.just(Scene.ENTERTAINMENT as IViewScene<IChannelBaseParam>)
    }
}
