/*
 * Inflates the live watermark layout and pushes its image down from the top. The distance depends
 * on the isAudience flag, which the annotation describes as telling the audience side from the
 * broadcasting side.
 */
package com.teldafen.mobile.meipai.video

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

class MeiPaiVideoWaterMarkComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience: Boolean = true

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout root's own layout attributes are not applied.
        return inflater.inflate(R.layout.meipai_component_live_water_mark, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAudience) {
            // Uses 63 dp for the audience and 88 dp otherwise, scaled by the system display
            // density; at density 3 these give 189 and 264 pixels.
            val marginTop = 63f * Resources.getSystem().displayMetrics.density
            val watermark = this.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark)
            setMarginTop(marginTop, watermark)
        } else {
            val marginTop = 88f * Resources.getSystem().displayMetrics.density
            val watermark = this.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark)
            setMarginTop(marginTop, watermark)
        }

    }

    private fun setMarginTop(marginTopPix: Float, view: View) {

        val lp = view.layoutParams
        // Only margin-capable layout params are changed; any other kind leaves the position as it
        // is. The float is truncated, so 165.375 becomes 165, and assigning layoutParams again
        // requests a new layout.
        if (lp is ViewGroup.MarginLayoutParams) {

            lp.topMargin = marginTopPix.toInt()
            view.layoutParams = lp
        }
    }
}
