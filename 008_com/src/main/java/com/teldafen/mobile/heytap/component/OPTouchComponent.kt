package com.teldafen.mobile.heytap.component

import com.yy.mobile.ui.touch.TouchComponent

/**
 * heytap 的触摸层：宿主经由 Spdt OPSpdtComponent 取得此类，以 "SpdtTouchComponent" 放入直播间
 */
class OPTouchComponent : TouchComponent()
