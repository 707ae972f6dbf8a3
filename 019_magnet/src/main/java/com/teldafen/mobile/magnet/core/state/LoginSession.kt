/*
 * Keeps the current login state, starting from LogoutState, together with the login data persisted
 * for one app identity.
 */
package com.teldafen.mobile.magnet.core.state

import android.content.Context
import com.teldafen.mobile.magnet.core.init.MagnetAttributes

internal class LoginSession(context: Context, appId: MagnetAttributes) {

    val uid: Long
        get() {
            return state.uid;
        }

    val isLoggedIn: Boolean
        get() {
            return state.isLoggedIn;
        }

    val lastLoginUid: Long
        get() {
            // A stored value that is not a number reads as 0.
            return storage.lastLoginUid.toLongOrNull() ?: 0
        }

    val lastCredit: String
        get() {
            return storage.lastCredit
        }

    var thirdPartyInfo: String
        get() {
            return storage.thirdPartyInfo
        }
        set(value) {
            storage.thirdPartyInfo = value
        }

    private val storage = StateStorage(context)

    @Volatile
    var state: LoginEvent = LogoutState()
        private set

    /**
     * If the stored app id or key differs from the given pair, the saved uid, credit and
     * third-party data are reset, so data saved under another identity is not reused.
     */
    init {
        if (storage.appId != appId.key || storage.appkey != appId.value) {
            storage.appId = appId.key
            storage.appkey = appId.value
            storage.lastLoginUid = "0"
            storage.lastCredit = ""
            storage.thirdPartyInfo = ""
        }
    }

    /**
     * The unlocked check skips equal states cheaply. It is repeated under the lock because another
     * thread may have changed the state meanwhile, and newState is installed only if applyState
     * returns true.
     */
    fun updateState(newState: LoginEvent) {
        if (state != newState) {
            synchronized(this) {
                if (state != newState && newState.applyState(state, storage)) {
                    state = newState
                }
            }
        }
    }

}
