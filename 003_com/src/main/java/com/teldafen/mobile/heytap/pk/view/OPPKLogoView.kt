/*
 * Adds an end callback to the inherited logo animation. It starts play with the parent's
 * five-argument method, then wraps the pkSvga view's current SVGACallback so that finishing also
 * calls onFinished.
 */
package com.teldafen.mobile.heytap.pk.view

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.oppo.pk.view.SelviVanLogoView

/**
 * PK 开场 logo：播放 SelviVanLogoView 的动画，结束时回调
 */
class OPPKLogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SelviVanLogoView(context, attrs) {

    fun startPlay(type: Int, leftName: String, rightName: String, leftPortrait: String, rightPortrait: String, onFinished: () -> Unit) {
        startPlay(type, leftName, rightName, leftPortrait, rightPortrait)
        val svgaView = findViewById<SVGAImageView>(R.id.pkSvga)
        // Delegation forwards every other callback unchanged. If no callback is set after the
        // parent's startPlay, onFinished is never called.
        svgaView.callback?.let { played ->
            svgaView.callback = object : SVGACallback by played {
                override fun onFinished() {
                    played.onFinished()
                    onFinished()
                }
            }
        }
    }
}
