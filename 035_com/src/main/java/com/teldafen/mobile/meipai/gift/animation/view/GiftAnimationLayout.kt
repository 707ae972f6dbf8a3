package com.teldafen.mobile.meipai.gift.animation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 礼物动画层：礼物图片、送礼者信息与连击数以位移摆放在其中
 */
class GiftAnimationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
