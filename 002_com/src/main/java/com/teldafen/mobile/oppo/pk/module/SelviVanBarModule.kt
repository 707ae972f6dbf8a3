package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKBarModule

/**
 * OPPO PK 比分条：SelviVanBarView 显示双方分数
 */
class SelviVanBarModule : OPPKBarModule()
