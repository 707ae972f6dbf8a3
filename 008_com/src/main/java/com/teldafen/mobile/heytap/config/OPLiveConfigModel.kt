/*
 * Exposes one LiveConfigRepo that delegates every call to a CacheLiveConfigRepo built over an
 * OPRemoteLiveConfigRepo.
 */
package com.teldafen.mobile.heytap.config

import com.yy.config.liveconfig.CacheLiveConfigRepo
import com.yy.config.liveconfig.LiveConfigRepo

object OPLiveConfigModel : LiveConfigRepo by CacheLiveConfigRepo(OPRemoteLiveConfigRepo())
