/*
 * Handles a click for a MeiPaiProgramInfoComponent, reading and updating that component's state
 * through the stored reference. A logged-out user gets the login dialog. An unsubscribed audience
 * member triggers subscribeAnchor. Every other click is checked for network and debounced, then
 * the user info for the top-mic id is fetched. For a user not in mobile live, the current
 * channel's video info is also queried. The result is a fans club dialog built from a parameter
 * map, plus a FansClubClosePersonCard event.
 */
package com.teldafen.mobile.meipai.program

import android.view.View
import android.widget.Toast

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.functions.Consumer

internal class MeiPaiProgramInfoComponentInitViewClosure5(private val component: MeiPaiProgramInfoComponent) : View.OnClickListener {

    override fun onClick(it: View) {
        if (LoginUtil.isLogined()) {
            // Status 0 together with the audience flag leads to subscribing; any other status, or
            // a non-audience user, takes the fans club dialog path.
            if (component.mSubscribeStatus == 0 && component.isAudience) {
                component.mViewModel?.subscribeAnchor()
            } else {
                // The network check runs before the debounce, so a click rejected for no network
                // leaves lastClickTime unchanged.
                if (!NetworkUtils.isNetworkAvailable(component.context)) {
                    ToastCompat.makeText(component.context!!, "网络有问题哦，请稍后重试", Toast.LENGTH_SHORT).show()
                    return
                }
                val now = System.currentTimeMillis()
                // Ignore clicks that come within one second of the previous one
                if (component.lastClickTime == 0L || now - component.lastClickTime >= 1000) {
                    component.lastClickTime = now
                    ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId().let {
                        MeiPaiUserInfoCore.requestChatUserInfo(it, MeiPaiUserInfoCore.CacheStrategy.CacheFirst)
                                .subscribe(Consumer<MPChatUserInfo> { anchorInfo ->
                                    val map: MutableMap<String, Any> = mutableMapOf()
                                    map["param_anchor_id"] = anchorInfo.uid
                                    // A null nickname or avatar is stored as an empty string,
                                    // because the map's values are non-null Any.
                                    map["param_anchor_name"] = anchorInfo.nickname ?: ""
                                    map["param_anchor_avatar"] = anchorInfo.avatar ?: ""
                                    val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
                                    // When the logged-in user is not in mobile live, the dialog
                                    // waits for the channel's video info so the map also carries
                                    // param_anchor_liveId. Otherwise it opens at once with only
                                    // id, name and avatar.
                                    if (!mobileLiveCore.isLoginUserMobileLive) {
                                        MPVideoInfoMgr.queryVideoInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid)
                                                .subscribe(Consumer<MeiPaiVideoList.VideoInfo> {
                                                    val actid = it.actid
                                                    //主播的视频Id
                                                    map["param_anchor_liveId"] = actid
                                                    // A null result from createFansClubDialog shows
                                                    // nothing. This show runs only when the video query
                                                    // emits, after the close event below has already
                                                    // been posted.
                                                    component.mFansClubMgr.createFansClubDialog(map)?.show(component.activity?.supportFragmentManager, "MeiPaiProgramInfoComponent")
                                                }, RxUtils.errorConsumer("MeiPaiProgramInfoComponent"))
                                    } else {
                                        component.mFansClubMgr.createFansClubDialog(map)
                                                ?.show(component.activity?.supportFragmentManager, "MeiPaiProgramInfoComponent")
                                    }
                                    // An open personal card closes itself on this event, in
                                    // whichever fragment manager it was shown.
                                    RxBus.getDefault().post(FansClubClosePersonCard(true))
                                }, Consumer<Throwable> {
                                    // A failed user-info request is only logged. No dialog opens
                                    // and no close event is posted.
                                    MLog.info("ScreenRotateUtil", "${it}")
                                })
                    }
                }
            }
        } else {
            LoginUtil.showLoginDialog(component.activity)
        }
    }
}
