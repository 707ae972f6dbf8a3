/*
 * Displays a bare indeterminate ProgressBar, built in code with no layout file, as the dialog's
 * whole content.
 */
package com.teldafen.mobile.meipai.card.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * 请求进行中的转圈。
 */
class LoadingDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            ProgressBar(inflater.context)
}
