/*
 * Opens the fans club member web page for an anchor id from an Activity.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

interface OP2YYFansClubMemberAction {
    fun gotoFansClubMemberWebAcitivity(activity: Activity, anchorId: String)
}
