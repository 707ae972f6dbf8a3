/*
 * Forwards the agreement dialog's OK to onAgree and cancel to onDisagree; with a null result
 * neither button does anything.
 */
package com.teldafen.mobile.oppoanchor.core.startlivecore

import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * 开播协议弹窗：同意/取消转给开播流程
 */
open class AgreementDialogListener(private val agreementResult: IAgreementResult?) : OkCancelDialogListener {
    override fun onOk() {
        agreementResult?.onAgree()
    }

    override fun onCancel() {
        agreementResult?.onDisagree()
    }
}
