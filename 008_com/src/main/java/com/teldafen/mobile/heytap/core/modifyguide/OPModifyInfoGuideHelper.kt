/*
 * Opens the dialog for changing user info through the bridged YY2OPUserInfoAction API and re-syncs
 * the profile with OPProfileSyner when the dialog reports a change. A null activity or a missing
 * API only logs an error, and no dialog is shown.
 */
package com.teldafen.mobile.heytap.core.modifyguide

import android.app.Activity
import com.teldafen.mobile.heytap.api.ModifyInfoCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog

object OPModifyInfoGuideHelper {

    fun showModifyDialog(activity: Activity?) {
        if (activity != null) {
            val action = ApiBridge.getApi(YY2OPUserInfoAction::class.java)
            if (action != null) {
                action.showModifyInfoDialog(activity, object : ModifyInfoCallback {
                    override fun onModifyResult(hasModified: Boolean) {
                        MLog.info(TAG, "onModifyResult: $hasModified")
                        // The sync runs only when the callback reports a modification; otherwise
                        // the result is just logged.
                        if (hasModified) OPProfileSyner.sync()
                    }
                })
            } else {
                MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
            }
        } else {
            MLog.error(TAG, "The activity is null.")
        }
    }

    private const val TAG = "OPModifyInfoGuideRegister"
}
