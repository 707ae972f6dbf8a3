/*
 * Supplies the public chat model for this component, choosing the audience or broadcaster side
 * from the fragment arguments.
 */
package com.teldafen.mobile.meipai.chat.ui

import com.teldafen.mobile.meipai.chat.model.MeiPaiPublicChatLiveModel
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel
import com.yy.mobile.util.log.MLog

/**
 * 美拍公屏：观众端/开播端(参数 isAudience)的公屏数据由 [MeiPaiPublicChatLiveModel] 提供
 */
class MeiPaiChatPluginComponent : BasicChatPluginComponent() {

    companion object {
        private const val TAG = "MeiPaiChatPluginComponent"
    }

    override fun onCreatePublicChatModel(): PublicChatBaseModel {
        // With no arguments or no isAudience key, the side defaults to audience (true).
        val isAudience = arguments?.getBoolean("isAudience", true) ?: true
        // The callback given to the model only writes a debug log.
        return MeiPaiPublicChatLiveModel(isAudience) {
            MLog.debug(TAG, "beforeChannelMessageShow")
        }
    }
}
