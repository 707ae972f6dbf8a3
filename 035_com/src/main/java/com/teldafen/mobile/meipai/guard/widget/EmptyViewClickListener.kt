/*
 * A shared click listener whose handler does nothing, private to this file.
 */
package com.teldafen.mobile.meipai.guard.widget

import android.view.View

private object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
