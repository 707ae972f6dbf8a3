/*
 * Shows one image from the injected config and, when the config has a schema or an action, opens
 * it through ARouter on tap.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig

class MeiPaiDefaultVacancyFragment : Fragment() {

    /**
     * The config is set by the vacancy adapter when it creates the page. A page that the system
     * recreates has none, and its view stays empty.
     */
    @Autowired(name = "config")
    lateinit var config: MPExtensibleComponentConfig
    private lateinit var imageView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The bare ImageView is kept in imageView, which onViewCreated uses, so that method must
        // run after this one.
        return ImageView(context).also {
            imageView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here also leaves the image without a click handler.
        if (!::config.isInitialized) return
        config.image?.also { iconPath ->
            Glide.with(imageView)
                    .load(iconPath)
                    .into(imageView)
        }
        (config.schema ?: config.action)?.also { action ->
            imageView.setOnClickListener {
                // The route is built from the captured string on each tap and started with this
                // fragment's context.
                ARouter.getInstance().build(Uri.parse(action)).navigation(context)
            }
        }
    }
}
