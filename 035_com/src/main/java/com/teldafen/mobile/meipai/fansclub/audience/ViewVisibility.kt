/*
 * Shorthand extensions that set a view's visibility to VISIBLE or GONE.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
