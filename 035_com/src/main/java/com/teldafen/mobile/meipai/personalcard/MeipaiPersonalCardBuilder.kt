/*
 * Builds the personal-info dialog for a target uid and records who opens it, from where, a
 * message, and whether login is required. The init block sets a default role by comparing the
 * logged-in uid with the channel owner uid and then checking manager status. The chainable setters
 * change these fields and return the same builder. build() checks single use, a positive uid and
 * login state, then passes the builder to MeipaiPersonalCardComponent.createPersonalCard.
 * getCurFragmentManager searches the current activity's nested fragments for a host manager and
 * falls back to the superclass.
 */
package com.teldafen.mobile.meipai.personalcard

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

import java.io.Serializable

@Suppress("MemberVisibilityCanBePrivate", "unused")
class MeipaiPersonalCardBuilder(val uid: Long) : PersonalInfoCardBuilder(uid) {

    /**
     * Starts as the role computed in init; fromWhoType replaces it.
     */
    var fromType: FromWhoType? = null
        private set
    var fromWhereArea: FromWhereArea? = null
        private set

    var nickName: String = ""
        private set

    var avatar: String = ""
        private set

    var subscribeStatus: Int = -1
        private set

    var messageSend: String = ""

    var needLogin: Boolean = false
        private set

    init {
        val currentUid = LoginUtil.getUid()
        val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // The owner check runs first, so a channel owner who is also a manager gets ANCHOR, not
        // ADMINISTRATOR.
        fromType = when {
            currentUid == channelLinkCore.channelOwUid -> {
                FromWhoType.ANCHOR
            }
            isAdmin() -> {
                FromWhoType.ADMINISTRATOR
            }
            else -> {
                FromWhoType.USER
            }
        }
    }

    /**
     * apply returns this builder, so setters can be chained before build().
     */
    fun fromWhoType(from: FromWhoType) = this.apply {
        fromType = from
    }

    fun fromWhereArea(from: FromWhereArea) = this.apply {
        fromWhereArea = from
    }

    fun messageSend(message: String) = this.apply {
        messageSend = message
    }

    fun needLogin(needLogin: Boolean) = this.apply {
        this.needLogin = needLogin
    }

    fun isAdmin(): Boolean {
        return IChatEmotionCoreImpl.isMobileChannelManager()
    }

    override fun build(): DialogFragment? {
        // The flag is set before any validation, so a second build() throws even if the first one
        // returned null for a bad uid or a missing login.
        if (curBuilderIsShowing) {
            throw Exception("method build can only call once")
        }
        curBuilderIsShowing = true
        // A uid of 0 or below yields no dialog.
        if (params.uid <= 0) {
            MLog.error("MeipaiPersonalCardBuilder", "uid less than 0")
            return null
        }
        // When needLogin is false, the login check is skipped entirely; otherwise a logged-out
        // user gets the login dialog and null.
        if (needLogin && !LoginUtil.isLogined()) {
            MLog.error("MeipaiPersonalCardBuilder", "still not login")
            LoginUtil.showLoginDialog(null)
            return null
        }
        return MeipaiPersonalCardComponent.createPersonalCard(this)
    }

    override fun getCurFragmentManager(): FragmentManager? {
        val act: Activity? = GlobalActivityManager.getCurrentActivity()
        return if (act is FragmentActivity) {
            val fm: FragmentManager = act.supportFragmentManager
            // Takes the first AbstractComponentContainer at the top level, then the first fragment
            // inside it, and uses that fragment's child manager.
            val target = fm.fragments.firstOrNull {
                it is AbstractComponentContainer
            }
            val target1 = target?.childFragmentManager
            val target2 = target1?.fragments?.firstOrNull {
                it is Fragment
            }
            val target3 = target2?.childFragmentManager
            // If any step is missing (no container, no child fragment), the superclass manager is
            // used instead.
            target3 ?: super.getCurFragmentManager()
        } else {
            super.getCurFragmentManager()
        }

    }

    enum class FromWhoType : Serializable {
        ANCHOR, USER, ADMINISTRATOR
    }

    enum class FromWhereArea : Serializable {
        ANCHOR, SECOND_ANCHOR, CHAT_USER, NORMAL_USER
    }


}
