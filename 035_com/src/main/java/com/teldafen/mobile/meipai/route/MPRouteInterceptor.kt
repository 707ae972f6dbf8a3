/*
 * Routes selected ARouter navigations to MeiPai-specific handlers. process takes a uri from the
 * postcard's uri, then an extras string, then its path, and turns it into a lookup key for the
 * business map filled in init. On a match that router navigates and the original route is
 * interrupted; otherwise the route continues.
 */
package com.teldafen.mobile.meipai.route

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yy.mobile.ui.activity.GlobalActivityManager

/**
 * Describe:美拍链路的专属跳转，
 */
@Interceptor(priority = 1, name = "把命令跳转路由到美拍特殊的页面")
class MPRouteInterceptor : IInterceptor {

    /**
     * Keyed by each router's handleUri(); a later router with the same key replaces an earlier
     * one.
     */
    private val business = mutableMapOf<String, MPBusinessRouter>()

    interface MPBusinessRouter {
        fun handleUri(): String

        fun goto(uri: String, postcard: Postcard?, context: Context)
    }

    init {
        listOf(PersonalPageActivityRouteInterceptor()).forEach {
            business[it.handleUri()] = it
        }
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback) {
        val uri: String? = postcard?.uri?.toString()
                ?: postcard?.extras?.getString("NTeRQWvye18AkPd6G") ?: postcard?.path
        if (uri == null) {
            callback.onInterrupt(NullPointerException("The route uri is null!"))
            return
        }

        val reqUri = uri.removePrefix("yymobile:/")
        val reqFormatUri = reGeneratePath(reqUri.substringBefore('?'))

        // Without a current activity no router can be given a context, so the route continues
        // unchanged.
        val context: Context = GlobalActivityManager.getCurrentActivity() ?: run {
            callback.onContinue(postcard)
            return
        }

        val business = business[reqFormatUri]
        if (business != null) {
            business.goto(uri, postcard, context)
            // The interrupt is raised even when goto returned without navigating.
            callback.onInterrupt(RuntimeException("Intercept by the $business."))
            return
        }

        callback.onContinue(postcard)
    }

    override fun init(context: Context?) {}

    private fun reGeneratePath(path: String): String {
        if (path.startsWith("yymobile://Channel/Live")) {
            return "yymobile://Channel/Live"
        }
        return path
    }
}
