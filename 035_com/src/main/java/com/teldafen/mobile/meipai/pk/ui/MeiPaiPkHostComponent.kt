/*
 * Hosts the anchor-side PK screen. It builds a MeiPaiPkHostPresenter and registers one view update
 * delegate per PK view in the shared ViewUpdateDelegateMgr. It passes scene and background changes
 * on to the host live module. It listens on the event bus for PK open and close events. While PK
 * is open, it keeps the presenter's exit interceptor in the module's interceptor list. onEventBind
 * must run before bus events reach onPkStateChange.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkHostPresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.CountDownViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.EndingAnimationUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKBarViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKCountDownOverTimerDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKVersusViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkAgainViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkCloseViewDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkDialogUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.media.LiveConfigType

class MeiPaiPkHostComponent : MeiPaiPkBaseComponent(), IPkComponentHost, EventCompat {

    companion object {
        const val TAG = "MeiPaiPkHostComponent"
    }

    /**
     * onPkStateChange later casts presenter back to MeiPaiPkHostPresenter, so this must keep
     * returning that type.
     */
    override fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter {
        return MeiPaiPkHostPresenter(viewManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun addViewUpdateDelegate(rootView: View) {
        // Returns without adding any delegates when the fragment has no activity, since the
        // lianmai scale lookup needs a non-null activity.
        val _activity = activity ?: return
        // All delegates get this same top margin of the video area, so every PK view is laid out
        // against it.
        val videoMargintop = CoreFactory.getCore(ILianmaiCore::class.java).getLianmaiScale(_activity).marginTop
        // ViewUpdateDelegateMgr is used as a single shared registry; clearing it first stops
        // delegates bound to an earlier root view from piling up when this runs again.
        ViewUpdateDelegateMgr.clear()

        ViewUpdateDelegateMgr.add(PKBarViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(CountDownViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(EndingAnimationUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PKCountDownOverTimerDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PKVersusViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PkAgainViewUpdateDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PkCloseViewDelegate(rootView, activity, videoMargintop))
        ViewUpdateDelegateMgr.add(PkDialogUpdateDelegate(rootView, activity, videoMargintop))
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Writes the scene into the module's curBehave holder; nothing happens if there is no activity
     * or the module lookup returns null.
     */
    override fun changeAnchorLiveSceneBehave(scene: LiveConfigType) {
        activity?.let {
            AnchorLiveViewModule.get(it)?.curBehave?.value = scene
        }
    }

    override fun setPkVideoBg(view: View?) {
        // The background view is held by the host live module
        activity?.let {
            AnchorLiveViewModule.get(it)?.backgroundView?.value = view
        }
    }

    @BusEvent
    fun onPkStateChange(event: ChangeToMeiPaiPkTemplateArgs) {
        if (event.isOpenPk){
            MLog.info(TAG, "isopenpk is true")
            AnchorLiveViewModule.get(context!!)?.run {
                mExitInterceptors?.add((presenter as MeiPaiPkHostPresenter).pkCloseLiveExitIntercep)
            }

        }
        else if (!event.isOpenPk){
            MLog.info(TAG, "isopenpk is close")
            AnchorLiveViewModule.get(context!!)?.run {
                mExitInterceptors?.remove((presenter as MeiPaiPkHostPresenter).pkCloseLiveExitIntercep)
            }
        }

    }

    /**
     * Created on the first onEventBind and reused on later binds, so rebinding does not build a
     * new binder.
     */
    private var mMeiPaiPkHostComponentSniperEventBinder: EventBinder<MeiPaiPkHostComponent>? = null;

    override fun onEventBind() {
        if (mMeiPaiPkHostComponentSniperEventBinder == null) mMeiPaiPkHostComponentSniperEventBinder = `MeiPaiPkHostComponent$$EventBinder`();
        mMeiPaiPkHostComponentSniperEventBinder?.bindEvent(this);
    }

    override fun onEventUnBind() {
        // Does nothing if onEventBind never ran, because the binder is still null.
        mMeiPaiPkHostComponentSniperEventBinder?.unBindEvent();
    }
}
