package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKTitleModule

/**
 * OPPO PK 标题：阶段标题、倒计时、结束 PK
 */
class SelviVanTitleModule : OPPKTitleModule()
