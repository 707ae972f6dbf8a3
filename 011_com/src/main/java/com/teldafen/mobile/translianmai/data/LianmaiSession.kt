package com.teldafen.mobile.translianmai.data

/**
  操作类型
  - 0 未知操作
  - 1 会话开始
  - 2 会话被拒绝
  - 3 会话正常：如果两边互通了流，一般意味着有一边可以断流，手动或者自动
  - 4 会话被断
  - 5 进入连麦房间成功
 */
data class LianmaiSession(
    val operation: Int,
    val sessionId: String,
    val targetUid: Long,
    val targetSid: Long,
    val targetSsid: Long,
    val terminalType: Int, //邀请端与被邀请端
    val extendInfo: Map<String, String>
)
