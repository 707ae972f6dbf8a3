/*
 * Provides the replay template for the HEYTAP and ANCHORHEYTAP flavours: the OPReplayContainer
 * that holds replay components and the heytap ComponentsFactory implementation paired with it.
 */
package com.teldafen.mobile.heytap.spdt

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.ComponentsFactoryIpml_heytap
import com.teldafen.mobile.heytap.template.replay.OPReplayContainer
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer

@SpdtActual(values = [HEYTAP::class, ANCHORHEYTAP::class])
class OPReplayContainerConfig : SpdtReplayContainer {
    /**
     * Each call builds a new container, so a caller that needs one shared instance must keep the
     * returned value.
     */
    override fun getReplayConfigContainer(): AbstractComponentContainer {
        return OPReplayContainer()
    }

    /**
     * Like the container, a new factory object is created per call.
     */
    override fun getComponentsFactory(): ComponentsFactory {
        return ComponentsFactoryIpml_heytap()
    }
}
