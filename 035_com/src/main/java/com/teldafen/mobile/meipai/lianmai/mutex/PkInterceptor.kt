/*
 * Inserts a view-update delegate ahead of the PK manager's others, so each PK update first resets
 * the PK core's data. releasePkUpdateDelegate removes the same instance that hookPkUpdateDelegate
 * added.
 */
package com.teldafen.mobile.meipai.lianmai.mutex

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.IViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

class PkInterceptor {
    // Puts the interceptor at the head of the manager's private delegate list via reflection
    fun hookPkUpdateDelegate() {
        try {
            val f = ViewUpdateDelegateMgr::class.java.getDeclaredField("mViewDelegateList")
            f.isAccessible = true
            val l = f.get(ViewUpdateDelegateMgr) as MutableList<IViewUpdateDelegate>
            l.add(0, interceptor)
        } catch (e: Exception) {
            MLog.error("MPInviterManager", e)
        }
    }

    fun releasePkUpdateDelegate() {
        ViewUpdateDelegateMgr.remove(interceptor)
    }

    private val interceptor = object : IViewUpdateDelegate {
        // Only onUpdate acts; the other callbacks do nothing.
        override fun onUpdate() {
            ICoreManagerBase.getCore(IMeiPaiPkCore::class.java).resetData()
        }


        override fun onClosePk() {
        }

        override fun onDestroy() {
        }

        override fun onInit() {
        }

        override fun onStateChanged(lastState: Int, curState: Int) {
        }
    }
}
