/*
 * Shows the contribution list as a dialog fragment whose view comes from createView, which
 * subclasses may override to use another layout.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.teldafen.mobile.heytap.R

/**
 * 点开贡献榜时弹出的贡献榜页，子类可换布局
 */
open class OppoRichTopFragment : DialogFragment() {
    var ivNotice: ImageView? = null

    /**
     * The base layout sets ivNotice from iv_notice; an override that skips this leaves ivNotice
     * unset.
     */
    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.op_fragment_richtop, container, false).also { v ->
            ivNotice = v.findViewById(R.id.iv_notice)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container)
}
