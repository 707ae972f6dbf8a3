/*
 * Gives a new anonymous MP2YYFeedbackAction with no overrides each time it is invoked.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction

object MP2YYFeedbackActionFactory : () -> MP2YYFeedbackAction {
    override fun invoke(): MP2YYFeedbackAction = object : MP2YYFeedbackAction {}
}
