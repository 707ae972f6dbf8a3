/*
 * Shows the PK gift icon. A tap on its root posts OpentGiftComponent(true) on the default RxBus,
 * and the module does nothing else itself.
 */
package com.teldafen.mobile.heytap.pk.module

import android.view.View
import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.event.OpentGiftComponent

/**
 * PK 礼物入口：点击打开礼物面板
 */
open class OPPKGiftIconModule : LayoutModule() {

    override fun onViewAttach(): Int = R.id.module_pk_gift_icon

    override fun onGetLayoutResId(): Int = R.layout.op_module_pk_gift_icon

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        view?.setOnClickListener { RxBus.getDefault().post(OpentGiftComponent(true)) }
    }
}
