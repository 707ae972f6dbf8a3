package com.teldafen.mobile.meipai.gift.animation.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * 以 GL 纹理绘制礼物的画布(支持 EGL 时使用)
 */
class GlAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GLSurfaceView(context, attrs)
