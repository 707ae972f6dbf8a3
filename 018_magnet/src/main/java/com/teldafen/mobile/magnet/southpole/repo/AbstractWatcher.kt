/*
 * Routes protocol events to overridable hooks. Events outside module 0 are dropped, then the
 * message id picks user-info, login-response or connect-error handling. Login responses are split
 * again by server result code. Every hook does nothing by default, so subclasses override only the
 * ones they need.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthSDK
import com.yyproto.base.IWatcher
import com.yyproto.base.ProtoEvent
import com.yyproto.outlet.LoginEvent

abstract class AbstractWatcher : IWatcher {
    /**
     * Final, so subclasses keep this routing and react only through the hooks.
     */
    final override fun onEvent(evt: ProtoEvent) {
        // only events of module 0 are handled here
        if (evt.modType() != 0) {
            return
        }

        // A message id not matched below is ignored without calling any hook.
        when (LoginEvent.getMessageIdByEventId(evt.eventType())) {
            10011 -> onMyInfoEvent(evt as LoginEvent.ETMyInfo)
            110004 -> {
                with(evt as LoginEvent.LoginResNGEvent) {
                    // For example, code 200 goes to the success hook, 4 to the auth event
                    // conversion, and any other code, such as 500, to the error hook.
                    when (uSrvResCode) {
                        200 -> onLoginSuccessEvent(this)
                        4 -> {
                            // the payload carries auth data to be turned into an auth event
                            onAuthBaseEvent(
                                AuthSDK.toAuthEvent(strAuthData)
                            )
                        }
                        else ->
                            onAuthErrorResEvent(this)
                    }
                }
            }
            10021 -> {
                onConnectErrorEvent()
            }
        }
    }

    /** onLogin Response **/
    protected open fun onLoginSuccessEvent(
        evt: LoginEvent.LoginResNGEvent
    ) { }

    /** auth event & fail **/
    protected open fun onAuthErrorResEvent(res: LoginEvent.LoginResNGEvent) { }

    protected open fun onAuthBaseEvent(evt: AuthEvent.AuthBaseEvent) {}

    protected open fun onMyInfoEvent(evt: LoginEvent.ETMyInfo) {}

    protected open fun onConnectErrorEvent() {}
}
