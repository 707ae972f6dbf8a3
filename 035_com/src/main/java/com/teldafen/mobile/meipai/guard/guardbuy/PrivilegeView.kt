package com.teldafen.mobile.meipai.guard.guardbuy

import android.view.View
import android.widget.TextView

/**
 * 特权一栏的视图：背景、名称、说明
 */
class PrivilegeView(val bgView: View, val nameTv: TextView, val hintTv: TextView)
