/*
 * Holds the current login state and switches it only through moveToState. That method lets the
 * incoming state write to the shared store and veto the switch. The other properties read through
 * to the state or the store.
 */
package com.teldafen.mobile.magnet.core.state

import android.content.Context
import com.teldafen.mobile.magnet.core.init.UdbConfig

class LoginStateVisitor(context: Context, option: UdbConfig) {
    @Volatile
    var currentState: State = LogoutState()
        private set

    private val store = LoginStore(context)

    val isLogin: Boolean
        get() = currentState.isLogin

    val currentUid
        get() = currentState.currentUid

    val lastUid
        get() = store.lastLoginUid.toLongOrNull() ?: 0L

    val lastCredit: String
        get() = store.lastCredit

    var thirdPartyInfo: String
        get() = store.thirdPartyInfo
        set(value) {
            store.thirdPartyInfo = value
        }

    init {
        // If the configured app id or key differs from the stored pair, the saved login data is
        // wiped so it is not reused under another config.
        if (store.appId != option.appid || store.appkey != option.appKey) {
            store.appId = option.appid
            store.appkey = option.appKey
            store.lastLoginUid = "0"
            store.lastCredit = ""
            store.thirdPartyInfo = ""
        }
    }

    fun moveToState(state: State) {
        // The unlocked check skips equal states, meaning those with the same uniqueKey. The check
        // repeats under the lock because another thread may switch in between.
        if (currentState == state) return
        synchronized(this) {
            if (currentState == state) return
            if (!state.onChangeState(currentState, store)) return
            currentState = state
        }
    }
}
