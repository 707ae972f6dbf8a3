/*
 * Fills MeiPaiProgramInfoComponent.isAudience from its arguments bundle under the key isAudience,
 * and keeps the current value when the key is absent. The target must be that component and its
 * arguments must be non-null, or the cast or the !! throws.
 */
package com.teldafen.mobile.meipai.program

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeiPaiProgramInfoComponent$$ARouter$$Autowired` constructor() : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    var substitute : MeiPaiProgramInfoComponent = target as MeiPaiProgramInfoComponent
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    substitute.isAudience = substitute.arguments!!.getBoolean("isAudience", substitute.isAudience)
  }
}
