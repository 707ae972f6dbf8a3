/*
 * Takes the chat guide configs and a gender and logs both. It keeps, in order, the text of each
 * config whose gender code matchGender accepts for that gender.
 */
package com.teldafen.mobile.meipai.chat.model

import com.teldafen.mobile.meipai.config.data.MPChatGuideConfig
import com.yy.mobile.util.log.MLog
import com.yymobile.core.user.Gender

import io.reactivex.functions.BiFunction

internal class MPSendChatModelRequestConfigClosure1x1(val parent: MPSendChatModelRequestConfigClosure) : BiFunction<List<MPChatGuideConfig>, Gender, List<String>> {

  override fun apply(configs: List<MPChatGuideConfig>, gender: Gender): List<String> {
    MLog.info(parent.owner.TAG, "guideConfig = $configs")
    MLog.info(parent.owner.TAG, "gender = $gender")
    return configs.filter { parent.owner.matchGender(gender, it.gender) }.map { it.text }
  }

}
