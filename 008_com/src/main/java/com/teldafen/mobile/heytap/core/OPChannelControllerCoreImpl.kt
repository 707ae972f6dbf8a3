/*
 * Overrides the channel controller's interception hooks so that this build opens its own personal
 * card, leave-channel tip, private chat, replay-leave screen and program info component. Every
 * isIntercept method returns true unconditionally, even when it skips its work because the
 * fragment manager is null or the user is logged out. Subscribe calls are fire-and-forget: both
 * the success and error handlers are empty and the subscription is not kept, which is why
 * CheckResult is suppressed.
 */
package com.teldafen.mobile.heytap.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.teldafen.mobile.heytap.component.OPLeaveChannelComponent
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayLeaveActivity
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity
import com.yy.mobile.ui.utils.NavigationUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.subscribe.ISubscribeCore

@DartsRegister(dependent = AbsChannelControllerCore::class)
class OPChannelControllerCoreImpl : AbsChannelControllerCore() {

    companion object {
        private const val TAG = "OPChannelControllerCoreImpl"
    }

    override fun isInterceptShowSlideFunctionsComponent(): Boolean {
        // Nothing is shown directly here; the bottom panel depends on whatever subscribes to this
        // event on RxBus.
        RxBus.getDefault().post(OP_OnShowBottomExpandFunctionsComponent_EventArgs())
        return true
    }

    override fun isInterceptShowPersonalCard(uid: Long, isAnchor: Boolean, fromType: Int, fragmentManager: FragmentManager?, isReplay: Boolean, url: String, sid: Long): Boolean {
        // Without a fragment manager no card is shown, yet the method still reports true.
        if (fragmentManager != null) {
            // The url passes through DomainManager before it becomes the card's icon.
            val builder = OPPersonalCardComponent.Builder()
                .uid(uid)
                .icon(DomainManager.replaceDownhdLogoYyComDomain(url))
                .isAnchor(isAnchor)
                .from(fromType)
                .isReplay(isReplay)
            // A sid of zero is skipped, which leaves the builder's own sid untouched; any nonzero
            // sid, negative included, is set.
            if (sid != 0L) {
                builder.sid(sid)
            }
            builder.build().show(fragmentManager, "OPPersonalCardComponent")
        }
        return true
    }

    @SuppressLint("CheckResult")
    override fun isInterceptSubscribe(uid: Long): Boolean {
        val profileCore =
            ICoreManagerBase.getCore(IProfileCore::class.java) as IProfileCore
        // The returned profile is discarded, so this call matters only for its side effect before
        // the subscription starts.
        profileCore.getCachedProfileInfo(uid) // 预存profile
        val subscribeCore =
            ICoreManagerBase.getCore(ISubscribeCore::class.java) as ISubscribeCore
        // Both handlers are empty, so success and failure alike are dropped silently.
        subscribeCore.subscribeObservable(uid)
            .subscribe({}, {})
        return true
    }

    override fun isInterceptToMobileLiveReplayLeaveActivity(context: Activity, info: Parcelable): Boolean {
        val intent = Intent(
            context,
            OPMobileLiveReplayLeaveActivity::class.java
        )
        // The info is stored under the key constant from MobileLiveReplayLeaveActivity, even
        // though the target is OPMobileLiveReplayLeaveActivity.
        intent.putExtra(MobileLiveReplayLeaveActivity.MOBILE_LIVE_LEAVE_INFO_KEY, info)
        NavigationUtils.slideStartActivity(context, intent)
        return true
    }

    @SuppressLint("CheckResult")
    override fun isInterceptSecondVideoQuerySubscribe(uid: Long): Boolean {
        // The query runs only when the user is logged in with a positive uid and the target uid is
        // also positive. For example, a target uid of 0 skips the query, and true is returned
        // either way.
        if (LoginUtil.isLogined() && LoginUtil.getUid() > 0 && uid > 0L) {
            (ICoreManagerBase.getCore(ISubscribeCore::class.java) as ISubscribeCore).querySubscribeObservable(uid)
                .subscribe(
                    {},
                    {}
                )
        }
        return true
    }

    override fun isInterceptPrivateChatComponent(uid: Long, fragmentManager: FragmentManager?): Boolean {
        // A possibly null fragment manager is passed to OPComponentUtil without any check.
        OPComponentUtil.showPrivateChatComponent(fragmentManager, uid)
        return true
    }

    override fun isInterceptShowLeaveChannelTip(uid: Long, fragmentActivity: FragmentActivity): Boolean {
        // The tag "OPLiveChannelComponent" differs from the class name, so any lookup by tag must
        // use this exact string.
        OPLeaveChannelComponent
            .newInstance(uid)
            .show(fragmentActivity.supportFragmentManager, "OPLiveChannelComponent")
        return true
    }

    /**
     * The component comes back typed as Any?, so callers must cast it to use it.
     */
    override fun interceptNewProgramInfoFragmentInstance(uid: Long): Any? {
        return OPProgramInfoComponent.newInstance(uid)
    }

}
