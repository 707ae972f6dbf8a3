package com.teldafen.mobile.heytap.gift.giftpack

import com.yy.mobile.ui.firstrecharge.FirstRechargeBanner

/**
 * 礼物面板顶部的首充横幅（OPPO 样式）
 */
class OPFirstRechargeBanner : FirstRechargeBanner()
