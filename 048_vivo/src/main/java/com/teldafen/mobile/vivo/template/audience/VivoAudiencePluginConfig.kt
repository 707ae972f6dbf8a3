/*
 * Branch container config that logs its creation and hands out, through showAudienceMic, a fresh
 * Bundle whose showAudienceMic flag is false.
 */
package com.teldafen.mobile.vivo.template.audience

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.mobile.util.log.MLog

class VivoAudiencePluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

  init {
    MLog.info("VivoAudiencePluginConfig", "init")
  }

  fun showAudienceMic(): Bundle = Bundle().showAudienceMic()

  /**
   * Returns the same receiver, so the call can chain.
   */
  private fun Bundle.showAudienceMic(): Bundle {
    putBoolean("showAudienceMic", false)
    return this
  }
}
