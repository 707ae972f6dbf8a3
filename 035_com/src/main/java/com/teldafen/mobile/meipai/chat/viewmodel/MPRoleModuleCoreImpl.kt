/*
 * Reacts to channel role changes for the logged-in user by showing a one-button dialog, and on a
 * promotion it also posts a local notice into the channel chat. onChannelRolesChange first chooses
 * between the promotion and removal dialogs by comparing role or preRole with 150. It then runs a
 * separate check on the activity and uid before building the notice. The other two methods show
 * feedback dialogs through a fresh DialogLinkManager, but only when the user is logged in, and
 * onCommonAuthUnicast also sends a statistic event.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yymobile.core.CoreFactory
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.role.RoleModuleCore
import com.yymobile.core.statistic.IHiidoStatisticCore

@DartsRegister(dependent = RoleModuleCore::class)
class MPRoleModuleCoreImpl : RoleModuleCore {
    override fun onChannelRolesChange(context: Context, uid: Long, role: AdminInfo, isUp: Boolean) {
        // The promotion dialog needs isUp, a uid equal to the logged-in uid, and a new role of 150
        // or more, so a role of 150 shows it and 149 does not.
        if (isUp && uid == LoginUtil.getUid() && role.role >= 150) {
            val content = context.getString(R.string.meipai_promote_to_admin_content)
            val okDialog = MeipaiOkDialog.create("", content, "我知道了", MPRoleModuleCoreImplOnChannelRolesChangeOkDialogClosure)
            (context as FragmentActivity).supportFragmentManager?.let { okDialog.show(it, "") }
        } else if (!isUp && uid == LoginUtil.getUid() && role.preRole >= 150) {
            // The removal dialog checks preRole, the role held before the change, against the same
            // 150 threshold.
            val content = context.getString(R.string.meipai_remove_admin_content)
            val okDialog = MeipaiOkDialog.create("", content, "我知道了", MPRoleModuleCoreImplOnChannelRolesChangeOkDialogClosure2)
            (context as FragmentActivity).supportFragmentManager?.let { okDialog.show(it, "") }
        }

        // The notice needs only a positive uid, not the logged-in one, promoted to 150 or higher,
        // and it is skipped once the activity is no longer valid.
        if (!ActivityCheckUtils.checkActivityValid(context as Activity) || uid <= 0 || !isUp || role.role < 150) {
            return
        }

        // The block adds the sender's nickname, fixed text and a colour, then builds a Notice
        // channel message and hands it to sendToSelf.
        MPCMTextFactory.create(uid) {
            addNickName(sender)
            addPlainText("荣升管理员")
            textColor(Color.parseColor("#FFFFD25A"))
            build().toChannelMessage(ChannelMessageType.Notice).sendToSelf()
        }
    }

    fun onCommonAuthUnicast(context: Context) {
        if (LoginUtil.isLogined()) {
            getDialogManager(context).showTitleMessageOkCancelDialog(
                context.getString(R.string.str_changerole_feedback_title),
                context.getString(R.string.str_changerole_feedback),
                context.getString(R.string.str_changerole_feedback_ok),
                context.getString(R.string.str_changerole_feedback_cancel),
                true,
                true,
                MPRoleModuleCoreImplOnCommonAuthUnicastClosure(context)
            )
            // The event is sent as soon as the dialog is requested, whatever the user then
            // chooses.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51025", "0001")
        }
    }

    fun onChannelRolesChangeFeedback(context: Context, name: String) {
        if (LoginUtil.isLogined()) {
            // The name is placed into the resource string with String.format.
            getDialogManager(context).showDialog(
                OkDialog(
                    String.format(context.getString(R.string.str_changerole_anchor_feedback), name),
                    context.getString(R.string.str_changerole_anchor_feedback_ok),
                    0,
                    true,
                    null
                )
            )
        }
    }

    /**
     * A new manager is made on each call, so no dialog state is kept between calls.
     */
    private fun getDialogManager(context: Context): DialogLinkManager {
        return DialogLinkManager(context)
    }
}
