/*
 * Opens the feedback center screen from a caller-supplied Android context.
 */
package com.teldafen.mobile.oppo.api

import android.content.Context

interface OP2YYFeedbackAction {

    /**
     * 跳转反馈中心页面
     */
    fun startFeedbackActivity(context: Context)
}
