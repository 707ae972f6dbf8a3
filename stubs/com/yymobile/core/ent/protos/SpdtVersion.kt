// Stand-in for the host's spdt expect: the version the plugin reports to the servers and to feedback.
package com.yymobile.core.ent.protos

import android.content.Context

interface SpdtVersion {
    fun getVersion(): String

    fun feedbackVersionName(context: Context): String
}
