package com.teldafen.mobile.meipai.function.audience

/**
 * 连麦（多人）模板里观众的底部工具栏：与普通模板的聊天、礼物、分享按钮相同
 */
class MeiPaiLineInteractiveComponent : MeiPaiInteractiveComponent()
