/*
 * Activity-scoped view model through which one component registers a supplier of public chat
 * messages and another asks for one user's chat text. Callers share one instance per activity
 * through get. Until a supplier is registered, requests return an empty list.
 */
package com.teldafen.mobile.meipai.chat.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.yymobile.core.channel.ChannelMessage

/**
 * 此类主要用于公聊的部分特殊内容
 */
class MPPublicChatViewModel : ViewModel() {

  fun registerPublicChatTextGetter(getter: (() -> Collection<ChannelMessage>)?) {
    this.getter = getter
  }

  fun requestPublicChatText(uid: Long): List<CharSequence> {
    return getter.run {
      if (this == null) {
        return emptyList()
      }
      val spans = this.invoke()
      if (spans == null) {
        return emptyList()
      }
      // Keeps only messages from this uid. MeiPai messages pass only when typed Message, and other
      // ChannelMessage kinds pass unchanged.
      spans.filter { it.uid == uid }
        .filter { it !is MeiPaiChannelMessage || it.type == ChannelMessageType.Message }
        .map { it.spannable }
    }
  }

  private var getter: (() -> Collection<ChannelMessage>)? = null

  companion object {
    fun get(activity: FragmentActivity): MPPublicChatViewModel {
      return ViewModelProviders.of(activity).get(MPPublicChatViewModel::class.java)
    }
  }

}
