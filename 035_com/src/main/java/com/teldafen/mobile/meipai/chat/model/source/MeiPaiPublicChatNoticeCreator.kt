/*
 * Creates public chat notices from a remote config whenever the channel is joined, either already
 * joined at onCreate or through the join bus event. Each join requests the notice config and
 * expands it into a stream of configs through a closure. It keeps each config only when its show
 * target matches this user, then hands the result to a consumer on the main thread. Only one
 * request pipeline is kept alive, because each new join disposes the previous one. Bus events
 * reach this object only after onEventBind.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.config.MPLiveRoomConfigMgr
import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * @Description : 从 配置中台 读取公告配置来创建公告
 */
class MeiPaiPublicChatNoticeCreator(private val isAudience: Boolean) : PublicChatSource() {

    private var noticeDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        // If the channel was joined before this source was created, the join event has already
        // passed, so the notice is created once here.
        if (channelCore.channelState == ChannelState.In_Channel) {
            onJoinChannelSuccess()
        }
    }

    override fun onDestroy() {
        noticeDisposable?.dispose()
        super.onDestroy()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    private fun onJoinChannelSuccess() {
        // 创建公告
        createNoticeMessage()
    }

    private fun createNoticeMessage() {
        // Disposing first makes a repeated join restart the request instead of running two
        // pipelines side by side.
        noticeDisposable?.dispose()
        noticeDisposable = MPLiveRoomConfigMgr.requestConfig(MPChatNoticeConfig::class.java)
            .flatMapObservable(MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure)
            .flatMapMaybe(::isShowTarget)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure3(this), RxUtils.errorConsumer(TAG))
    }

    private fun isShowTarget(config: MPChatNoticeConfig): Maybe<MPChatNoticeConfig> {
        // 公告显示目标 1.关注用户 2.主播/运营/房管 3.全员 4.观众
        return when (config.showTarget) {
            3 -> Maybe.just(config)
            4 -> if (isAudience) Maybe.just(config) else Maybe.empty()
            2 -> if (!isAudience) Maybe.just(config) else Maybe.empty()
            1 -> {
                val anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                // A top mic id of 0 or less means there is no anchor to check, so the notice is
                // skipped.
                if (anchorUid > 0)
                    MeipaiSubscribeCore.requestFollowStatus(anchorUid)
                        .flatMapMaybe(FollowStatusToConfig(config))
                        .onErrorComplete()
                else
                    Maybe.empty()
            }
            else -> Maybe.empty()
        }
    }

    private var mMeiPaiPublicChatNoticeCreatorSniperEventBinder: EventBinder<MeiPaiPublicChatNoticeCreator>? = null

    override fun onEventBind() {
        super.onEventBind()


        // The binder is created on the first bind and reused on later binds.
        if (mMeiPaiPublicChatNoticeCreatorSniperEventBinder == null) {
            mMeiPaiPublicChatNoticeCreatorSniperEventBinder =
                `MeiPaiPublicChatNoticeCreator$$EventBinder`()
        }
        mMeiPaiPublicChatNoticeCreatorSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Only unbinds; the binder object is kept, so the next onEventBind reuses it.
        mMeiPaiPublicChatNoticeCreatorSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "PublicChatNoticeCreator"
    }
}
