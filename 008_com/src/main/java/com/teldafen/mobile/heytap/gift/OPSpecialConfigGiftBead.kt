/*
 * Extends the special config gift bead only to resize its inherited icon through
 * OPBeadUtil.setSize, after the parent's onViewCreated completes. Its nested Factory stores an
 * InteractiveExpandContext. Each BeadFactory.create call constructs a new bead from that context
 * together with the necklace and lifecycle the caller provides.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.view.View
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.SpecialConfigGiftBead
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

/**
 * 特殊配置礼物按钮（OPPO 尺寸）
 */
class OPSpecialConfigGiftBead(context: InteractiveExpandContext, lifecycle: Lifecycle, necklace: NecklaceContext) : SpecialConfigGiftBead(context, lifecycle, necklace) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        OPBeadUtil.setSize(icon)
    }

    class Factory(private val context: InteractiveExpandContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): Bead {
            return OPSpecialConfigGiftBead(context, lifecycle, necklace)
        }
    }
}
