// Stand-in for the host's spdt expect of the encourage gift view: the flavor's first-gift view and
// its bottom margin (dp).
package com.yy.mobile.ui.profile.encouragegift

import android.content.Context
import android.view.View

interface SpdtEncourageGiftView {
    val bottomMargin: Float

    fun getFirstGiftView(context: Context): View
}
