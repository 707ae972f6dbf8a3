/*
 * Handles the /HeyTap/PersonalCard route by reading a uid from the uri, finding an activity to
 * host the card, and showing an OPPersonalCardComponent through that activity's support fragment
 * manager. The uid query value current_anchor is replaced by the channel's current top mic id, and
 * any other value is parsed as a number. The isAnchor query flag drives both the builder's
 * isAnchor and its from value.
 */
package com.teldafen.mobile.heytap.route

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.android.arouter.facade.service.BusinessService
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

@Route(path = "/HeyTap/PersonalCard")
class OPPersonalCardRouter : BusinessService {

    companion object {
        private const val TAG = "OPPersonalCardRouter"

        private const val CURRENT_ANCHOR = "current_anchor"
        private const val UID = "uid"
        private const val IS_ANCHOR = "isAnchor"
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        // A null uri or an absent uid parameter falls back to the string "0", which then fails the
        // uid check below.
        val uidWrapper = uri?.getQueryParameter(UID) ?: "0"
        val uid = when (uidWrapper) {
            CURRENT_ANCHOR -> ICoreManagerBase.getChannelLinkCore().currentTopMicId
            else -> StringUtils.safeParseLong(uidWrapper)
        }
        // Prefers the passed context when it is a FragmentActivity and otherwise tries the current
        // activity; if neither fits, act stays null and no card is shown.
        val act = context as? FragmentActivity
                ?: GlobalActivityManager.getCurrentActivity() as? FragmentActivity

        MLog.info(TAG, "uri = $uri, context = $context, uid = $uid, act = $act")

        // Stops for a uid of zero or less, for example the default "0" or a non-positive top mic
        // id, before any card is built or logged further.
        if (uid <= 0) {
            return
        }

        // An absent isAnchor parameter counts as false and gives from 1; true gives from 0.
        val isAnchor = StringUtils.safeParseBoolean(uri?.getQueryParameter(IS_ANCHOR) ?: "false")
        val card = OPPersonalCardComponent.Builder()
                .uid(uid)
                .isAnchor(isAnchor)
                .from(if (isAnchor) 0 else 1)
                .build()
        act?.let {
            card.show(it.supportFragmentManager, "OPPersonalCardComponent")
        }
    }

    /**
     * Nothing needs setting up when the service is initialised.
     */
    override fun init(context: Context?) {

    }
}
