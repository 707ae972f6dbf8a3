/*
 * Extends the online-audience component so that, after the base view is built, the audience_mic
 * view is shown or hidden by a flag. The flag comes from the fragment arguments under
 * "showAudienceMic" and defaults to true.
 */
package com.teldafen.mobile.vivo.component

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.teldafen.mobile.vivo.R
import com.yy.mobile.ui.audience.OnlineAudienceComponent

class VivoOnlineAudienceComponent : OnlineAudienceComponent() {

    /**
     * The injector in this package fills this field, and it stays true when the key is absent.
     */
    @Autowired(name = "showAudienceMic", desc = "true 展示麦序列表icon")
    var showAudienceMic = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is nullable, so a layout without audience_mic skips the change.
        val audienceMicRootView: View? = view.findViewById(R.id.audience_mic)
        if (showAudienceMic) {
            audienceMicRootView?.visibility = View.VISIBLE
        } else {
            audienceMicRootView?.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): VivoOnlineAudienceComponent {
            return VivoOnlineAudienceComponent().apply {
                // An empty Bundle keeps arguments non-null, which the injector's arguments!!
                // requires.
                arguments = Bundle()
            }
        }
    }
}
