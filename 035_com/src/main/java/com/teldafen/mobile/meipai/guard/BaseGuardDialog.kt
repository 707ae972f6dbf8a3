/*
 * Base for guard dialogs that open at the bottom of the screen, span its width and have no title
 * or dialog background.
 */
package com.teldafen.mobile.meipai.guard

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R

/**
 * 守护弹窗基类：无标题、底部弹出、宽度铺满、透明背景
 */
open class BaseGuardDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so its layout is applied in
        // onStart.
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
