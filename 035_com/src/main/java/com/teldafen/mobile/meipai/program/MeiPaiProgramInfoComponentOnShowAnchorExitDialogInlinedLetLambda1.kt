/*
 * Wraps an exit callback as an OkCancelDialogListener, running it once per OK press.
 */
package com.teldafen.mobile.meipai.program

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * 结束直播确认框：点“结束”才真正退出，“继续直播”不做事
 */
internal class MeiPaiProgramInfoComponentOnShowAnchorExitDialogInlinedLetLambda1(private val onExit: () -> Unit) : OkCancelDialogListener {
    override fun onOk() {
        onExit()
    }

    override fun onCancel() {
    }
}
