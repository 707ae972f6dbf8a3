/*
 * Registered in MPRouteInterceptor for /User/View, goto finds the anchor uid and opens the MeiPai
 * personal page for it through YY2MPEnterPersonalPageAction, passing the uid as mpUserId.
 */
package com.teldafen.mobile.meipai.route

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.route.MPRouteInterceptor.MPBusinessRouter
import com.yy.mobile.replugin.ApiBridge

/**
 * Describe:美拍进入YY/User/View页面拦截，然后美拍直接接管，不再走YY逻辑
 *
 */
class PersonalPageActivityRouteInterceptor : MPBusinessRouter {

    private val uidKey = "extra_anchor_uid"

    override fun handleUri() = "/User/View"

    override fun goto(uri: String, postcard: Postcard?, context: Context) {
        var yyUid: Uri? = null
        // The uid is read from extras first; the uri query is parsed only when extras hold no uid.
        var uid: Long? = postcard?.extras?.get(uidKey) as Long?
        if (uid == null) {
            yyUid = Uri.parse(uri)
            // With no uid in either extras or the query, goto returns without navigating, though
            // the caller still interrupts the route.
            uid = yyUid.getQueryParameter(uidKey)?.toLongOrNull() ?: return
        }
        val argument = Bundle().apply {
            putLong("mpUserId", uid)
        }
        ApiBridge.getApi(YY2MPEnterPersonalPageAction::class.java)
                ?.enterPersonalPageAction(context, argument)
    }
}
