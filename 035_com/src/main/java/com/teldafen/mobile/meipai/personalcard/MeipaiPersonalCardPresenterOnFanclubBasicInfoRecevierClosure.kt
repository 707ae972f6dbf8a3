/*
 * Turns a fan club basic-info request into an RxJava source. On subscription it asks the fan club
 * core for data on the presenter's uid and the channel's current top mic. It then casts the reply
 * and emits it once as a FansClubBasicInfoEvent.
 */
package com.teldafen.mobile.meipai.personalcard

import com.teldafen.mobile.meipai.fansclub.core.FansClubProtocol
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class MeipaiPersonalCardPresenterOnFanclubBasicInfoRecevierClosure(private val presenter: MeipaiPersonalCardPresenter) : ObservableOnSubscribe<FansClubBasicInfoEvent> {

    override fun subscribe(emitter: ObservableEmitter<FansClubBasicInfoEvent>) {
        val fansclubCore = ICoreManagerBase.getCore(IMPFansclubCore::class.java)
        fansclubCore.onAnchorFanClubBasicReq(presenter.uid, ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                .subscribe({
                    val rsp = it as FansClubProtocol.PMpAnchorFanClubBasicRsp
                    MLog.info("MeipaiPersonalCardPresenter", rsp.toString())
                    // Numeric reply fields are narrowed with toInt(). The event carries
                    // presenter.uid, not any id taken from the reply, so subscribers see the uid
                    // that the request was made for.
                    val event = FansClubBasicInfoEvent(presenter.uid, rsp.result.toInt(), rsp.retmsg, rsp.members.toInt(), rsp.clubname, rsp.level.toInt(), rsp.status.toInt(), rsp.extends)
                    emitter.onNext(event)
                }, {
                })
    }

}
