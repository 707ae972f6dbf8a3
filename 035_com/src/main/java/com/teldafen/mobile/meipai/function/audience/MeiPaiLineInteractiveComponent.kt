package com.teldafen.mobile.meipai.function.audience

import com.yy.android.sniper.annotation.mvp.DelegateBind

/**
 * 连麦（多人）模板里观众的底部工具栏：与普通模板的聊天、礼物、分享按钮相同
 */
@DelegateBind(presenter = MeiPaiInteractivePresenter::class)
class MeiPaiLineInteractiveComponent : MeiPaiInteractiveComponent()
