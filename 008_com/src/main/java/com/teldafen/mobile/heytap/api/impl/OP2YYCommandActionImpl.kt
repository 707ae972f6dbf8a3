/*
 * Runs a route path by parsing it as a URI and navigating to it through ARouter, logging the path
 * first.
 */
package com.teldafen.mobile.heytap.api.impl

import android.content.Context
import android.net.Uri
import com.teldafen.mobile.heytap.api.OP2YYCommandAction
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.util.log.MLog

class OP2YYCommandActionImpl : OP2YYCommandAction {

    override fun execCommand(context: Context?, path: String) {
        MLog.info("OP2YYCommandActionImpl", "path = ${path}")
        // The context, which may be null, is handed to navigation unchanged.
        ARouter.getInstance().build(Uri.parse(path)).navigation(context)
    }
}
