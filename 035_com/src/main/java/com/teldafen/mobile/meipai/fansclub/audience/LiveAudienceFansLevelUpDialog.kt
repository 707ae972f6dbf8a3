/*
 * Sets the layout in init, so the level text and the dismissing OK button are ready before show is
 * called.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.teldafen.mobile.meipai.R

/**
 * 粉丝等级提升弹窗：显示新的等级，点击关闭
 */
class LiveAudienceFansLevelUpDialog(context: Context, level: String) : Dialog(context) {
    init {
        setContentView(R.layout.meipai_live_fans_level_up_dialog)
        findViewById<TextView>(R.id.live_fans_level_up_level).text = level
        findViewById<TextView>(R.id.live_fans_level_up_ok).setOnClickListener { dismiss() }
    }
}
