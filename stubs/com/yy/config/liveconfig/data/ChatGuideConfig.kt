// Stand-in for the host's live config center: a chat guide phrase.
package com.yy.config.liveconfig.data

data class ChatGuideConfig(val id: Int, val content: String) : LiveConfig
