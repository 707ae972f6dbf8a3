// Stand-in for the host's anchor exit guard: asked, by level, before the anchor's live is closed;
// true holds the exit, and the interceptor calls onExit itself once it may go on.
package com.yy.mobile.pluginstartlive.exitinterceptor

import android.content.Context
import android.support.v4.app.FragmentManager

abstract class ExitInterceptor {
    abstract var level: Int

    abstract fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean
}
