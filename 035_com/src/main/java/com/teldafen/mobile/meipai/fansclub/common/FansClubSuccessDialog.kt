/*
 * Builds the success dialog shown after opening or renewing a fans club. The inner Builder
 * collects texts through chained setters, each returning the builder itself. build sets the
 * layout, fills the title, the club name with its level, the content and the button label, then
 * wires the button. Because Builder is an inner class, it can only be created from a
 * FansClubSuccessDialog instance.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

/**
 * 开通（type 1）/ 续费（type 2）成功弹窗：标题、后援会名和等级、说明；确认按钮有链接时打开该页面
 */
class FansClubSuccessDialog(activity: FragmentActivity) {

    inner class Builder(activity: FragmentActivity, private val type: Int) {
        private var title = ""
        private var clubName = ""
        private var level = 0
        private var content = ""
        private var sureBtnUrl = ""
        /**
         * Button label used when setSureStr is never called.
         */
        private var sureStr = "知道了"

        fun setTitle(title: String) = apply { this.title = title }
        fun setClubName(clubName: String) = apply { this.clubName = clubName }
        fun setLevel(level: Int) = apply { this.level = level }
        fun setContent(content: String) = apply { this.content = content }
        fun setSureBtnUrl(url: String) = apply { this.sureBtnUrl = url }
        fun setSureStr(sureStr: String) = apply { this.sureStr = sureStr }

        fun build(activity: FragmentActivity): Dialog {
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.meipai_live_fans_club_success_dialog)
            dialog.findViewById<TextView>(R.id.fans_club_success_title).text = title
            // Name and level share one line, e.g. club "Stars" at level 3 shows "Stars 3", while
            // an unset builder shows " 0".
            dialog.findViewById<TextView>(R.id.fans_club_success_medal).text = "$clubName $level"
            dialog.findViewById<TextView>(R.id.fans_club_success_content).text = content
            dialog.findViewById<TextView>(R.id.fans_club_success_sure).apply {
                text = sureStr
                setOnClickListener {
                    // The link opens only for type 1 with a non-empty URL; type 2 and empty links
                    // just close the dialog.
                    if (type == 1 && sureBtnUrl.isNotEmpty()) {
                        (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java) as NavigationUtilApi).toJSSupportedWebView(activity, sureBtnUrl)
                    }
                    // Dismissed in every case, after any navigation.
                    dialog.dismiss()
                }
            }
            return dialog
        }
    }
}
