/*
 * Start-live agreement check for IAgreementCore: a per-account preference flag decides whether the
 * agreement dialog is needed.
 */
package com.teldafen.mobile.meipai.liveagreement.impl

import android.content.Context
import com.teldafen.mobile.meipai.liveagreement.ui.MeipaiLiveAgreementDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.util.pref.AccountPref

/**
 * <p> 开播协议：当前账号同意过就直接通过，否则弹协议弹窗 </p>
 */
@DartsRegister(dependent = IAgreementCore::class)
class MeipaiLiveAgreementCoreImpl : IAgreementCore {

    companion object {
        const val HAS_AGREEMENT = "MEIPAI_HAS_LIVE_AGREEMENT"
    }

    override fun showLiveAgreementDialog(context: Context, agreementResult: IAgreementResult?) {
        // Reads the flag from the preferences of the current uid, so each account agrees
        // separately; a missing flag counts as not agreed.
        if (AccountPref.instance(LoginUtil.getUid()).getBoolean(HAS_AGREEMENT, false)) {
            // With a null agreementResult an agreed user passes silently.
            agreementResult?.onAgree()
            return
        }
        // The same result callback is handed to the dialog unchanged.
        MeipaiLiveAgreementDialog(context, agreementResult).show()
    }
}
