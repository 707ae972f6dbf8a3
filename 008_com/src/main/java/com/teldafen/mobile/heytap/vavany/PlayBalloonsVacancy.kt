/*
 * Vacancy fragment whose image opens a web page through ARouter when tapped, using the production
 * or test address depending on the environment setting.
 */
package com.teldafen.mobile.heytap.vavany

import android.view.View
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import com.yy.mobile.ui.vacancy.ui.DefaultVacancyFragment
import com.yymobile.core.EnvUriSetting

public class PlayBalloonsVacancy : DefaultVacancyFragment() {
    /**
     * The address is chosen once, when the fragment instance is constructed, so a later change of
     * environment does not affect an existing fragment.
     */
    private val playBalloonsUrl = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
        "https://web.balloon-host.example/ly_hit_balloon/op_index.html"
    } else {
        "http://webtest.balloon-host.example/ly_hit_balloon/op_index.html"
    }
    override fun setClickEvent(conf: ExtensibleConfig) {
        imageView.setOnClickListener { view: View? ->
            ARouter.getInstance().build(playBalloonsUrl)
                    .navigation(context)
        }
    }
}
