/*
 * Supplies the platform's device-default alert dialog theme for anchor-side dialogs.
 */
package com.teldafen.mobile.translianmai.spdt

import com.yy.live.helper.SpdtDialogStyle

/**
 * 主播端（ANCHORVIVO）开播界面对话框的主题
 */
class AnchorDialogStyle : SpdtDialogStyle {
    override fun getDialogTheme(): Int = android.R.style.Theme_DeviceDefault_Dialog_Alert
}
