/*
 * Opens a personal page; callers put the user under YY_USER_ID in the optional bundle.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context
import android.os.Bundle

/*
  Description:   前往个人页
*/
interface YY2MPEnterPersonalPageAction {
    companion object {
        const val YY_USER_ID = "mpUserId"
    }

    fun enterPersonalPageAction(context: Context, bundle: Bundle?)
}
