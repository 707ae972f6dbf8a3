package com.teldafen.mobile.meipai.function.anchor

import com.yy.mobile.pluginstartlive.component.duration.AnchorDurationComponent

/**
 * 美拍主播端时长控制
 *
 * 继承公共定义的主播控制控件[AnchorDurationComponent]。
 */
class MeiPaiAnchorDurationComponent: AnchorDurationComponent()
