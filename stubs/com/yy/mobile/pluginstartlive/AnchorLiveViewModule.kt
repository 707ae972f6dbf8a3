// Stand-in for the host's anchor room view model: the view drawn behind the anchor's video, the
// stream behaviour (normal, co-hosting, PK), the exit interceptors asked before the live is closed,
// the punish notice of the server and the end of the live.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yymobile.core.media.LiveConfigType

class AnchorLiveViewModule : ViewModel() {
    val backgroundView = MutableLiveData<View>()
    val curBehave = MutableLiveData<LiveConfigType>()
    val mExitInterceptors: MutableList<ExitInterceptor> = ArrayList()
    val punishNotify = MutableLiveData<CharSequence>()
    val liveEnd = MutableLiveData<Boolean>()
    /** The anchor room's scene: preview, live, end. */
    val scene = MutableLiveData<com.yy.mobile.pluginstartlive.template.Scene>()

    fun onLiveEnd() {
        liveEnd.value = true
    }

    /** The anchor asks to leave: the interceptors, highest level first, may hold the exit; else the live ends. */
    fun onAnchorExit(fragmentManager: android.support.v4.app.FragmentManager, context: Context) {
        if (mExitInterceptors.sortedByDescending { it.level }.none { it.intercept(::onLiveEnd, fragmentManager, context) }) onLiveEnd()
    }

    /** The last frame of the anchor's live and why the server ended it, kept for the end screen. */
    var lastFrame: android.graphics.Bitmap? = null
    var endReason: String? = null

    fun getScreenShot(): android.graphics.Bitmap? = lastFrame

    fun getEndLiveReason(): String? = endReason

    companion object {
        @JvmStatic
        fun get(context: Context): AnchorLiveViewModule? =
                (context as? FragmentActivity)?.let { ViewModelProviders.of(it).get(AnchorLiveViewModule::class.java) }
    }
}
