package com.teldafen.mobile.meipai.fansclub

import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.robolectric.RuntimeEnvironment
import server.MeipaiFansBackend

/** A viewer in anchor 2002's room, the stand-in services started and the cores registered as the Darts proxy does. */
object MeipaiFansRoom {
    fun enter(viewer: Long, clock: TestScheduler, cores: Map<Class<*>, Darts<*, *>>) {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiFansBackend.start()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap() = cores
            override fun getDartsFactoryName() = "meipai"
        })
        LoginUtil.onLogin(viewer)
        val channel = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
        channel.joinChannel(ChannelInfo().apply { topSid = 50; subSid = 50 })
        channel.onTopMicChanged(2002)
    }

    fun leave() {
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).leaveChannel()
        LoginUtil.onLogin(0)
        LoginUtil.onUnionLogin(null)
        RxJavaPlugins.reset()
    }
}
