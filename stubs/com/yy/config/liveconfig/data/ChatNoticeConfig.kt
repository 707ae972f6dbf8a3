// Stand-in for the host's live config center: a chat notice (showTarget: who sees it).
package com.yy.config.liveconfig.data

data class ChatNoticeConfig(val id: Int, val title: String, val showTarget: Int) : LiveConfig
