/*
 * Shows the PK outcome only after the PK ends. The view is hidden at start and made visible at
 * end, with a result picked from channelPkInfo.pkWin.
 */
package com.teldafen.mobile.heytap.pk.module

import android.view.View
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.view.OPPKResultView
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yymobile.core.ICoreManagerBase

/**
 * PK 结果：惩罚阶段按 pkWin 显示胜负（"1" 左侧胜，"2" 左侧负，其余平局）
 */
open class OPPKResultModule : LayoutModule() {
    private var resultView: OPPKResultView? = null

    override fun onViewAttach(): Int = R.id.module_pk_result

    override fun onGetLayoutResId(): Int = R.layout.op_module_pk_result

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        resultView = view?.findViewById(R.id.pk_result_view)
    }

    override fun onPkStart() {
        // Hides any result left from the previous PK when a new one starts.
        mRootView.visibility = View.GONE
    }

    override fun onPkEnd() {
        val pkWin = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.pkWin
        mRootView.visibility = View.VISIBLE
        // "1" maps to WIN and "2" maps to LOST. Any other value, for example "3" or null, falls to
        // SAMESCORE.
        resultView?.showResult(when (pkWin) {
            "1" -> OPPKResultView.PKResult.WIN
            "2" -> OPPKResultView.PKResult.LOST
            else -> OPPKResultView.PKResult.SAMESCORE
        })
    }
}
