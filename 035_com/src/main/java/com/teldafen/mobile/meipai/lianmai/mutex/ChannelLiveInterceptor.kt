/*
 * An ARouter interceptor at priority 2 that checks each navigation while a co-host link may be
 * active. process builds a route string from the postcard's URI, then an extras entry, then the
 * path, and interrupts when none exists. Template routes go through MPInviteeManager, and every
 * other route continues unchanged.
 */
package com.teldafen.mobile.meipai.lianmai.mutex

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager

import java.util.concurrent.CancellationException

@Interceptor(priority = 2, name = "连麦时拦截跳转频道")
class ChannelLiveInterceptor : IInterceptor {
    override fun init(context: Context?) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback) {
        //对频道详情进行拦截
        val uri = postcard?.uri?.toString() ?: postcard?.extras?.getString("NTeRQWvye18AkPd6G") ?: postcard?.path
        if (uri == null) {
            callback.onInterrupt(NullPointerException("The route uri is null!"))
        } else if (uri.contains("/Live/Template")) {
            // Only template routes go through MPInviteeManager, whose lambda continues the route.
            val i = MPInviteeManager.preEnterOtherPage({
                callback.onContinue(postcard)
            })
            // A false result means the manager did not take the route, so it continues here;
            // otherwise the lambda continues it.
            if (!i) callback.onContinue(postcard)
        } else {
            callback.onContinue(postcard)
        }
    }
}
