/*
 * Click handler that closes the gift panel, then opens the component's playBalloonsUrl through
 * ARouter, using the text view's context.
 */
package com.teldafen.mobile.heytap.gift

import android.view.View
import android.widget.TextView
import com.yy.mobile.android.arouter.launcher.ARouter

internal class HeyTapGiftComponentIsSelectLevelGiftDescLambda2(private val view: TextView, private val component :HeyTapGiftComponent) : View.OnClickListener {
    override fun onClick(v: View?) {
        component.dismissAllowingStateLoss()
        ARouter.getInstance().build(component.playBalloonsUrl).navigation(view.context)
    }
}
