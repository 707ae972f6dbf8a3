/*
 * Extends the base channel link core in three ways. It resolves the anchor uid from the channel
 * owner uid, or from the current video info when there is none. It folds admin change
 * notifications into the inherited currentChannelAdminListInfo and then posts a roles-change event
 * on RxBus. It routes live kit joins through an MPLiveKitFilter: each liveKitJoinChannel call goes
 * to liveKitSwitcher, and the only path from this class to the base class join is the filter
 * calling MPLiveKitJoiner, which calls innerLiveKitJoinChannel.
 */
package com.teldafen.mobile.meipai.channel.core

import android.text.TextUtils

import com.teldafen.mobile.meipai.channel.switcher.MPLiveKitFilter
import com.teldafen.mobile.meipai.channel.switcher.MPLiveKitSwitcher
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.live.ChannelUserStruct
import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.AdminInfo
import com.yymobile.event.channel.IChannelLinkClient_onChannelAdminRolesChange_EventArgs

import io.reactivex.Single

import java.util.TreeMap

import kotlin.text.Charsets

@DartsRegister(dependent = IChannelLinkCore::class)
class MeipaiChannelLinkCoreImpl : ChannelLinkCoreImp() {

    companion object {
        private const val TAG = "ChannelLinkCoreImp"
    }

    /**
     * 获取当前小窗主播的id
     */
    override fun getCurrentTopMicId(): Long {
        val ow = channelOwUid
        if (ow > 0L) {
            MLog.info(TAG, "getCurrentTopMicId: owuid = $ow")
            return ow
        }
        return 0L
    }

    override fun getCurrentAnchorUid(): Single<Long> {
        // 没有频道主uid时，查询当前视频信息取主播uid
        val anchorUid = getCurrentTopMicId()
        // For example, an owner uid of 12345 gives Single.just(12345). An owner uid of 0 or -1
        // queries the current video info and maps it to its uid, and a failure of that query
        // passes through the Single unchanged.
        return if (anchorUid != 0L) {
            Single.just(anchorUid)
        } else {
            MPVideoInfoMgr.queryCurrentVideoInfo().map {
                it.uid
            }
        }

    }

    override fun adminChangeNotify(eventArgs: AdminChangeNotifyEventArgs?) {
        if (eventArgs == null) {
            MLog.info(TAG, "AdminChangeNotifyEventArgs == null, so return")
            return
        }
        // The try covers the whole loop, so an exception, such as a failed TreeMap cast, skips
        // every remaining user and the event post.
        try {
            // Stays true unless some user triggers a user-info request; in that case no
            // roles-change event is posted for this notification.
            var isNotify = true
            for (tLvStruct: ChannelUserStruct in eventArgs.updates) {
                val curuid = tLvStruct.uid
                val gender = tLvStruct.getIntVal(3)


                val nickStr =
                    String(tLvStruct.getStrVal(100), Charsets.UTF_8)
                // Users with no entry in addUsers, or with an empty role map, are skipped without
                // touching the admin list or map.
                val sparseRoleIntArray: TreeMap<Long, Int>? = eventArgs.addUsers
                    .get(curuid) as TreeMap<Long, Int>?
                if (sparseRoleIntArray == null || sparseRoleIntArray!!.size <= 0) {
                } else {
                    // The role is looked up by subSid first, then parentSid, then topSid,
                    // defaulting to 0. For example, {topSid: 200, subSid: 150} yields 150.
                    val role = if (sparseRoleIntArray!!.containsKey(
                            currentChannelInfo.subSid
                        )
                    ) {
                        sparseRoleIntArray!!.get(currentChannelInfo.subSid) ?: 0
                    } else if (sparseRoleIntArray!!.containsKey(
                            currentChannelInfo.parentSid
                        )
                    ) {
                        sparseRoleIntArray!!.get(currentChannelInfo.parentSid) ?: 0
                    } else if (sparseRoleIntArray!!.containsKey(
                            currentChannelInfo.topSid
                        )
                    ) {
                        sparseRoleIntArray!!.get(currentChannelInfo.topSid) ?: 0
                    } else {
                        0
                    }


                    // A role below 150 removes the user from both the admin list and the admin
                    // map.
                    if (role < 150) {
                        if (currentChannelAdminListInfo.channelAdminList.contains(curuid)) {
                            currentChannelAdminListInfo.channelAdminList.remove(curuid)
                        }
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(curuid) >= 0) {
                            currentChannelAdminListInfo.channelAdminMap.remove(curuid)
                        }
                    } else {
                        // Any role of 150 or more adds the uid to the list, even when a later
                        // continue skips the map update.
                        if (!currentChannelAdminListInfo.channelAdminList.contains(curuid)) {
                            currentChannelAdminListInfo.channelAdminList.add(curuid)
                        }
                        // 角色低于200、频道排序类型为2且角色只在子频道上时，从管理员表中移除
                        if (role < 200 && currentChannelInfo.channelOrderType() == 2 &&
                            sparseRoleIntArray!!.containsKey(currentChannelInfo.subSid) && !sparseRoleIntArray!!.containsKey(
                                currentChannelInfo.parentSid
                            )
                        ) {
                            if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(curuid) >= 0) {
                                currentChannelAdminListInfo.channelAdminMap.remove(curuid)
                            }
                            continue
                        }
                        val oldAdminInfo: AdminInfo
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(curuid) >= 0) {
                            oldAdminInfo = currentChannelAdminListInfo.channelAdminMap.get(curuid)
                            // An entry that already has name and gender filled, with the new role
                            // 200 or more, is left as stored, role included.
                            if (oldAdminInfo.updateRoleNameAndGender && role >= 200) {
                                continue
                            }
                        } else {
                            oldAdminInfo = AdminInfo()
                        }

                        if (oldAdminInfo.role != role) {
                            oldAdminInfo.role = role
                        }
                        oldAdminInfo.uid = curuid
                        var curNeedRequestInfos = false

                        // Gender is filled only while it is still -1: from the event first, then
                        // from the cached channel user, else the user is marked for a request.
                        if (oldAdminInfo.gender == -1) {
                            if (gender == -1) {
                                val channelUserInfo =
                                    getCurrentCacheChannelUserInfo(curuid)
                                if (channelUserInfo != null) {
                                    oldAdminInfo.gender = channelUserInfo.gender
                                } else {
                                    curNeedRequestInfos = true
                                }
                            } else {
                                oldAdminInfo.gender = gender
                            }
                        }



                        // The name follows the same order: the event nick, then the cached user
                        // name, otherwise a request is needed.
                        if (TextUtils.isEmpty(oldAdminInfo.userName)) {
                            if (TextUtils.isEmpty(nickStr)) {
                                val channelUserInfo =
                                    getCurrentCacheChannelUserInfo(curuid)
                                if (channelUserInfo != null && !TextUtils.isEmpty(channelUserInfo.name)) {
                                    oldAdminInfo.userName = channelUserInfo.name
                                } else {
                                    curNeedRequestInfos = true
                                }
                            } else {
                                oldAdminInfo.userName = nickStr
                            }
                        }





                        // The flag is set only once both name and gender are known, and it is
                        // never cleared here.
                        if (!TextUtils.isEmpty(oldAdminInfo.userName) && oldAdminInfo.gender != -1) {
                            oldAdminInfo.updateRoleNameAndGender = true
                        }

                        oldAdminInfo.isChange = false
                        // A role of exactly 255 also records this uid as channelSitOwner.
                        if (oldAdminInfo.role == 255) {
                            channelSitOwner = oldAdminInfo.uid
                        }

                        currentChannelAdminListInfo.channelAdminMap.put(
                            curuid,
                            oldAdminInfo
                        )
                        // A role below 200 always reaches the request. For example, role 180 with
                        // complete info still calls requestChannelUserInfos and clears isNotify.
                        if (role >= 200 && (!curNeedRequestInfos || oldAdminInfo.updateRoleNameAndGender)) {
                            continue
                        }
                        MLog.info(
                            TAG,
                            "requestChannelUserInfos AdminChangeNotifyEventArgs role = " + role + " needRequest = " + curNeedRequestInfos + " updateRoleNameAndGender = " + oldAdminInfo.updateRoleNameAndGender
                                    + " nickStr =  " + nickStr + " gender = " + gender
                        )
                        requestChannelUserInfos(curuid)
                        isNotify = false
                    }
                }
            }

            // The event is posted once per notification, after every user has been processed.
            if (isNotify) {
                RxBus.getDefault()
                    .post(IChannelLinkClient_onChannelAdminRolesChange_EventArgs(currentChannelAdminListInfo))
            }
        } catch (e: Throwable) {
            MLog.error(TAG, e)
        }

    }

    /**
     * Adapts the outer class to MPLiveKitSwitcher, so the filter's pass-through call ends at the
     * base join.
     */
    private inner class MPLiveKitJoiner : MPLiveKitSwitcher
    {
        override fun switchToStream(
            topSid: Long,
            subSid: Long,
            streamInfoJson: String?
        ) {
            this@MeipaiChannelLinkCoreImpl.innerLiveKitJoinChannel(
                topSid,
                subSid,
                streamInfoJson
            )
        }
    }

    /**
     * Built during construction with this instance and a joiner; every join made by this class
     * goes through it.
     */
    private val liveKitSwitcher: MPLiveKitSwitcher = MPLiveKitFilter(
        this,
        MPLiveKitJoiner()
    )

    override fun liveKitJoinChannel(
        topSid: Long,
        subSid: Long,
        streamInfoJson: String?
    ) {
        liveKitSwitcher.switchToStream(
            topSid,
            subSid,
            streamInfoJson
        )
    }

    /**
     * Passes null stream info so that the two-argument form takes the same filtered path.
     */
    override fun liveKitJoinChannel(topSid: Long, subSid: Long) {
        liveKitJoinChannel(topSid, subSid, null)
    }

    /**
     * This is the only call to the base class join. Calling liveKitJoinChannel here instead would
     * go back through the filter again.
     */
    private fun innerLiveKitJoinChannel(topSid: Long, subSid: Long, streamInfoJson: String?) {
        super.liveKitJoinChannel(topSid, subSid, streamInfoJson)
    }
}
