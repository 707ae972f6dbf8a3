/*
 * Inflates the anchor rich-top layout without attaching it to the container, then stores its
 * iv_notice view in the inherited ivNotice field before returning it.
 */
package com.teldafen.mobile.oppoanchor.revenue.richtop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.heytap.component.revenue.richtop.OppoRichTopFragment
import com.teldafen.mobile.oppoanchor.R

class OppoAnchorRichTopFragment : OppoRichTopFragment() {
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(
            R.layout.op_anchor_fragment_richtop,
            container,
            false
        ).also { v ->
            ivNotice = v.findViewById(R.id.iv_notice)
        }
    }
}
