/*
 * Copies the "showAudienceMic" boolean from the component's arguments Bundle into its field,
 * keeping the current value when the key is missing.
 */
package com.teldafen.mobile.vivo.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VivoOnlineAudienceComponent$$ARouter$$Autowired` constructor() : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    // A target of any other type, or a null target, makes this cast throw.
    var substitute : VivoOnlineAudienceComponent = target as VivoOnlineAudienceComponent
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // This throws if arguments is null. newInstance supplies an empty Bundle, so that case does
    // not arise.
    substitute.showAudienceMic = substitute.arguments!!.getBoolean("showAudienceMic", substitute.showAudienceMic)
  }
}
