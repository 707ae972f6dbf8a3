/*
 * Reuses the host's medal models and, once they are set up, puts OPCuteNewModel at key 14,
 * replacing any model already there.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage

/**
 * 公屏勋章解析：在宿主的勋章之外，萌新勋章(parserType 14)由 OPCuteNewModel 绘制
 */
open class OPPublicChatMedalParseManage : PublicChatMedalParseManage() {

    override fun initModelType() {
        super.initModelType()
        mModelMap[14] = OPCuteNewModel()
    }
}
