package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKLogoSvgaModule

/**
 * OPPO PK logo svga：开场动画由 SelviVanLogoView 播放（OPPKLogoView 即其子类）
 */
class SelviVanLogoSvgaModule : OPPKLogoSvgaModule()
