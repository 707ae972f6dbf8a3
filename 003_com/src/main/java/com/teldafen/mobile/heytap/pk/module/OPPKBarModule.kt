/*
 * Shows both sides' scores in the PK bar. The scores are read again from IChannelPKCore's
 * channelPkInfo at start, while going and at end, so the bar reflects what the core holds at each
 * of those moments.
 */
package com.teldafen.mobile.heytap.pk.module

import android.view.View
import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.view.PkBarView
import com.yymobile.core.ICoreManagerBase

/**
 * PK 比分条：每个阶段按 PK 信息刷新双方分数
 */
open class OPPKBarModule : LayoutModule() {
    private var barView: PkBarView? = null

    override fun onViewAttach(): Int = R.id.module_pk_bar

    override fun onGetLayoutResId(): Int = R.layout.op_module_pk_bar

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // Stays null when no view is given, and then the score updates set nothing.
        barView = view?.findViewById(R.id.pk_bar_view)
    }

    override fun onPkStart() = updateScore()

    override fun onPkGoing() = updateScore()

    override fun onPkEnd() = updateScore()

    private fun updateScore() {
        val info = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo
        barView?.setScore(info.lscore, info.rscore)
    }
}
