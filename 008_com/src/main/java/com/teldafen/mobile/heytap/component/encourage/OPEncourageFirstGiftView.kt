package com.teldafen.mobile.heytap.component.encourage

import android.content.Context
import android.widget.FrameLayout

/**
 * 一加底部首个激励礼物视图
 */
class OPEncourageFirstGiftView(context: Context) : FrameLayout(context)
