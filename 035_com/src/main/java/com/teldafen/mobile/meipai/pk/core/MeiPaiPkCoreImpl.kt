package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IMeiPaiPkCore::class)
class MeiPaiPkCoreImpl : IMeiPaiPkCore {

    override var pkStatusInfo = PkStatusInfo()
        private set

    override fun resetData() {
        pkStatusInfo = PkStatusInfo()
    }
}
