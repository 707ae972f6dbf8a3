// Stand-in for the host's activity helpers (Kotlin form): whether the activity is in landscape.
package com.yy.mobile.util

import android.app.Activity

fun isLandScape(activity: Activity): Boolean = ActivityUtilKt.isLandScape(activity)
