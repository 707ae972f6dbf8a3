/*
 * Gives a RemoteLiveConfigRepo subclass its request address and a table that pairs numeric config
 * type ids with config data classes. Both are getters with no backing field, so each read builds a
 * fresh map or checks the environment setting again.
 */
package com.teldafen.mobile.heytap.config

import com.teldafen.mobile.heytap.config.data.GiftDescriptionConfig
import com.yy.config.liveconfig.RemoteLiveConfigRepo
import com.yy.config.liveconfig.data.ChatGuideConfig
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.config.liveconfig.data.EncourageGiftConfig
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.config.liveconfig.data.ModifyInfoGuideConfig
import com.yymobile.core.EnvUriSetting

class OPRemoteLiveConfigRepo : RemoteLiveConfigRepo() {
    companion object {
        private const val TAG = "OPRemoteConfigRepo"
        /**
         * These are the type ids used as keys in configClsMap; ids that fall in the gaps between
         * them are not registered by this repo.
         */
        private const val ENCOURAGE_GIFT = 10002
        private const val CHAT_GUIDE = 10003
        private const val EXTENSION = 10004

        private const val CHAT_NOTICE = 10005

        private const val MODIFY_INFO_GUIDE = 10010
        private const val GIFT_DESCRIPTION =10012
    }


    /**
     * The values are typed Any, but every entry here is a Class object; for example, id 10012
     * pairs with GiftDescriptionConfig. Each access returns a new six-entry map.
     */
    override val configClsMap: Map<Int, Any>
        get() = mapOf(
            ENCOURAGE_GIFT to EncourageGiftConfig::class.java,
            CHAT_GUIDE to ChatGuideConfig::class.java,
            EXTENSION to ExtensionConfig::class.java,
            CHAT_NOTICE to ChatNoticeConfig::class.java,
            MODIFY_INFO_GUIDE to ModifyInfoGuideConfig::class.java,
            GIFT_DESCRIPTION to GiftDescriptionConfig::class.java
        )
    /**
     * Only EnvUriSetting.Product selects the production host, and any other setting falls through
     * to the test host. The check runs on every read, so an environment switch shows up on the
     * next access.
     */
    override val url: String
        get() = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            "http://config.example/nav/config"
        } else {
            "http://config-test.example/nav/config"
        }
}
