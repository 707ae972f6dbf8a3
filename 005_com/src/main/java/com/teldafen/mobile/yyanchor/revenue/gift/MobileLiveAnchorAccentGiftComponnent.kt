/*
 * Shows the anchor's gift panel as a dialog fragment. Its view is inflated from
 * vivoanchor_dialog_accent_gift without attaching to the container, and the class stays open for
 * subclasses.
 */
package com.teldafen.mobile.yyanchor.revenue.gift

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.vivoanchor.R

/**
 * 主播端礼物面板
 */
open class MobileLiveAnchorAccentGiftComponnent : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vivoanchor_dialog_accent_gift, container, false)
    }
}
