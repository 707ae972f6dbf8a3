// Stand-in for the host's "say something" chat entry module: a tap opens the chat input of the room
// that holds the entry, and the entry shows the guide texts its flavor requests, one after another.
package com.yy.mobile.ui.publicchat.uiv2

import android.support.v4.app.Fragment
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

abstract class SendPublicChatViewModule {
    val TAG: String = javaClass.simpleName

    /** Shows a guide text in the entry. */
    var showTips: ((String) -> Unit)? = null
    private val loop = CompositeDisposable()

    open fun onShowChatComponent(parentFragment: Fragment) {
        if (parentFragment.isAdded) {
            RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        }
    }

    protected abstract fun requestConfig(anchorUid: Long): Single<List<String>>

    /** The current anchor's guide texts, each shown for 5 s, round and round. */
    fun startLoopMessage() {
        loop.clear()
        loop.add(requestConfig(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                .filter { it.isNotEmpty() }
                .flatMapObservable { texts ->
                    Observable.interval(0, 5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map { texts[(it % texts.size).toInt()] }
                }
                .subscribe({ showTips?.invoke(it) }, { MLog.error(TAG, "guide texts: $it") }))
    }

    fun stopLoopMessage() = loop.clear()
}
