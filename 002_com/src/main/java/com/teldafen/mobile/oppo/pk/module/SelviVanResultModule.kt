package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKResultModule

/**
 * OPPO PK 结果：惩罚阶段显示双方胜负
 */
class SelviVanResultModule : OPPKResultModule()
