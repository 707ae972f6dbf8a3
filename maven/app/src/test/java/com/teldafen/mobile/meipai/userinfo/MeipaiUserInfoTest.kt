/*
 * Tests the user info cores and following against MeipaiUserBackend, which counts requests per
 * request kind in COUNTS. Basic info is fetched once and then served from the cache, and
 * concurrent requests for one user merge. Failed requests are not cached, and anchor-level
 * broadcasts update the cached entry. subscribe and unSubscribe change the cached card, the server
 * state and what YY2MPFollowAction is told. tearDown clears the cache, the backend, the lives, the
 * channel, the union login and the registered action.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.api.UserFollowStatus
import com.teldafen.mobile.meipai.api.YY2MPFollowAction
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.MeipaiBackend
import server.MeipaiUserBackend

class MeipaiUserInfoTest : MeipaiTestBase() {
    override val uid = 80001L
    /**
     * This is the COUNTS key for anchor base info requests, built from the max and min of the
     * AnchorBaseInfoReq type aliased at the end of the file.
     */
    private val anchorInfoKey = "${MeiPaiUserInfo_AnchorBase.max}/${MeiPaiUserInfo_AnchorBase.min}"

    @Before
    fun setUp() {
        // Level 3 and popularity 120 are set on the anchor record so that the cached and fetched
        // values can be told apart from defaults.
        MeipaiUserBackend.addUser(70001, 9001, "主播").apply { anchorLevel = 3; popularity = 120 }
        MeipaiUserBackend.addUser(80001, 9002, "观众")
    }

    @After
    fun tearDown() {
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        MeipaiBackend.LIVES.clear()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        LoginUtil.onUnionLogin(null)
        ApiBridge.unregister(YY2MPFollowAction::class.java)
    }

    @Test
    fun basicInfoComesFromTheServerThenFromTheCache() {
        val core = ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java)
        val first = core.requestMPBasicUserInfo(70001).test()
        idle()
        first.assertValue { it.mpuid == 9001L && it.nickname == "主播" && it.anchorLevel == 3 && it.uid == 70001L }
        // The second request is checked without idle, so its value comes straight from the cache.
        core.requestMPBasicUserInfo(70001).test().assertValue { it.popularity == 120 }
        assertEquals(1, MeipaiUserBackend.COUNTS[anchorInfoKey])
        // Passing true bypasses the cache, and COUNTS for the key goes from 1 to 2.
        core.requestMPBasicUserInfo(70001, true).test()
        idle()
        assertEquals(2, MeipaiUserBackend.COUNTS[anchorInfoKey])
    }

    @Test
    fun requestsForTheSameUserAreMergedIntoOne() {
        val first = MeiPaiUserInfoCore.requestChatUserInfo(70001).test()
        val second = MeiPaiUserInfoCore.requestChatUserInfo(70001).test()
        idle()
        first.assertValue { it.mpuid == 9001L }
        second.assertValue { it.mpuid == 9001L }
        // Two requests made before idle produce a single backend call, and waittingRequest is
        // empty once it has answered.
        assertEquals(1, MeipaiUserBackend.COUNTS.values.sum())
        assertTrue(MeiPaiUserInfoCore.waittingRequest.isEmpty())
    }

    @Test
    fun unknownUserFailsAndIsNotCached() {
        val unknown = MeiPaiUserInfoCore.requestMPBasicUserInfo(123).test()
        // Uid 0 fails with IllegalArgumentException. Uid 123, which has no user, fails with
        // RuntimeException and leaves nothing in the cache.
        val bad = MeiPaiUserInfoCore.requestMPBasicUserInfo(0).test()
        idle()
        unknown.assertError(RuntimeException::class.java)
        bad.assertError(IllegalArgumentException::class.java)
        assertNull(MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(123))
        // 70001 has not been fetched in this test, so CacheOnly errors instead of asking the
        // backend.
        MeiPaiUserInfoCore.requestMPBasicUserInfo(70001, MeiPaiUserInfoCore.CacheStrategy.CacheOnly).test()
            .assertError(RuntimeException::class.java)
    }

    @Test
    fun anchorLevelBroadcastUpdatesTheCachedInfo() {
        MeiPaiUserInfoCore.requestMPBasicUserInfo(70001).test()
        idle()
        EntServer.broadcast(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = 70001; type = 5; level = 4 })
        // The type 2 broadcast with level 9 leaves the level at 4; only the type 5 broadcast
        // changed it.
        EntServer.broadcast(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = 70001; type = 2; level = 9 })
        idle()
        assertEquals(4, MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(70001)!!.anchorLevel)
    }

    @Test
    fun followAndUnfollowUpdateCardServerAndPartnerApp() {
        val told = mutableListOf<UserFollowStatus>()
        ApiBridge.register(YY2MPFollowAction::class.java) {
            object : YY2MPFollowAction {
                override fun updateFollowStatus(status: UserFollowStatus) {
                    told.add(status)
                }
            }
        }
        // The union token's id 9002 is the viewer's mpuid.
        LoginUtil.onUnionLogin(OauthToken("9002", "token"))
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        idle()
        // Loading the card first puts it in the cache, so the CacheOnly request below finds it.
        MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(70001).test()
        idle()

        MeipaiSubscribeCore.subscribe(70001).test()
        idle()
        // card is the cached object itself: after unSubscribe the same instance reads 0, so the
        // core updates it in place.
        val card = MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(70001, MeiPaiUserInfoCore.CacheStrategy.CacheOnly).blockingGet()
        assertEquals(1, card.subscribeStatus)
        assertEquals(1, card.fans)
        MeipaiSubscribeCore.requestFollowStatus(70001).test().also { idle() }.assertValue(true)

        MeipaiSubscribeCore.unSubscribe(70001).test()
        idle()
        assertEquals(0, card.subscribeStatus)
        assertEquals(0, card.fans)
        MeipaiSubscribeCore.requestFollowStatus(70001).test().also { idle() }.assertValue(false)
        // The action is told true and then false; the first status carries the anchor's mpuid 9001
        // and act-1.
        assertEquals(listOf(true, false), told.map { it.followStatus })
        assertEquals(9001L, told[0].followMpUid)
        assertEquals("act-1", told[0].actId)
    }

    @Test
    fun followingOneselfFails() {
        LoginUtil.onUnionLogin(OauthToken("9002", "token"))
        LoginUtil.onLogin(70001)
        // Signed in as anchor 70001, subscribing to 70001 fails with the self-follow message.
        MeipaiSubscribeCore.subscribe(70001).test().also { idle() }.assertError { it.message!!.contains("自己不能关注自己") }
    }
}

/**
 * Alias for the nested AnchorBaseInfoReq type used to build anchorInfoKey.
 */
private typealias MeiPaiUserInfo_AnchorBase = com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo.AnchorBaseInfoReq
