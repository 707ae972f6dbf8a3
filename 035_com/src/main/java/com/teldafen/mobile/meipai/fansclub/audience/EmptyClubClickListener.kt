/*
 * Shared no-op listener; being registered is what consumes the tap.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View

/**
 * 空白层拦截点击，不透传到下面的布局
 */
internal object EmptyClubClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
