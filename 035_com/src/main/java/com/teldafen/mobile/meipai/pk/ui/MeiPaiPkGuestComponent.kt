/*
 * Viewer-side PK component: it uses the base presenter unchanged and registers five display
 * delegates. All five are positioned from the top margin of the co-hosting video area.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.view.View
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.CountDownViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.EndingAnimationUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKBarViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKCountDownOverTimerDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKVersusViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yymobile.core.CoreFactory

/**
 * 观众看到的 PK：只有展示的代理，没有主播的再来一局、结束和弹窗
 */
class MeiPaiPkGuestComponent : MeiPaiPkBaseComponent() {

    override fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter {
        return MeiPaiPkBasePresenter(viewManager)
    }

    override fun addViewUpdateDelegate(rootView: View) {
        // Without an activity no delegates are registered, so the view gets no PK updates.
        val _activity = activity ?: return
        val videoMargintop = CoreFactory.getCore(ILianmaiCore::class.java).getLianmaiScale(_activity).marginTop
        // Clearing first keeps a re-created view from registering a second set of delegates next
        // to the old ones still in the shared registry.
        ViewUpdateDelegateMgr.clear()

        ViewUpdateDelegateMgr.add(PKBarViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(CountDownViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(EndingAnimationUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PKCountDownOverTimerDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PKVersusViewUpdateDelegate(rootView, activity, videoMargintop))
    }
}
