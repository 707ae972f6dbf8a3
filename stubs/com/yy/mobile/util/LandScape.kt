// Stand-in for the host's activity helpers (Kotlin form): whether the activity is in landscape.
package com.yy.mobile.util

import android.app.Activity

fun isLandScape(activity: Activity): Boolean = ActivityUtilKt.isLandScape(activity)

fun isPortrait(activity: Activity?): Boolean =
    activity != null && activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
