package com.teldafen.mobile.meipai.lianmai

import android.net.Uri
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.widget.TextView
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Interceptors$$meipai`
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiLineAudienceVideoComponentWrapper
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.pluginstartlive.lianmai.ui.VideoMixtureManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.media.LiveConfigType
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.ANCHOR
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.FAN
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.OTHER_ANCHOR
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.meipai.pk.ui.view.PkMutexIconView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.router.service.GlobalDegradeService
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiLineBackend
import java.util.concurrent.TimeUnit

/** The audience (invitee) side of co-hosting, set up as the Meipai audience room does on create. */
@RunWith(RobolectricTestRunner::class)
class MeipaiLineInviteeTest {
    private val clock = TestScheduler()
    private lateinit var activity: LiveRoomActivity
    private val scenes = mutableListOf<String>()
    private var permitted = true

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiLineRepositoryTest.registerLineRepository()
        MeipaiLineBackend.start()
        MeipaiLineBackend.addUser(ANCHOR, 100, 101)
        MeipaiLineBackend.addUser(FAN, 100, 101)
        MeipaiLineBackend.addUser(OTHER_ANCHOR, 200, 201)
        ApiBridge.register(YY2MPStartLivePermissionAction::class.java) {
            object : YY2MPStartLivePermissionAction {
                override fun checkStartLivePermission(context: android.content.Context, listener: GetPermissionListener) {
                    if (permitted) listener.onPass() else listener.onFail()
                }
            }
        }
        LoginUtil.onLogin(FAN)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(100, 101, "anchor"))
        GlobalActivityManager.track()
        activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        val room = object : DLViewingRoom(activity.room) {
            override fun applySceneToRoot(scene: IViewScene<out IChannelBaseParam>?, templateName: String) {
                scenes += templateName
                super.applySceneToRoot(scene, templateName)
            }
        }
        MPInviteeManager.init(room, activity)
        idle()
    }

    @After
    fun tearDown() {
        MPInviteeManager.unInit()
        MPInviteeManager.inviteeTimer.stop()
        ApiBridge.unregister(YY2MPStartLivePermissionAction::class.java)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MeipaiLineBackend.clear()
        HiidoStatisticNewCoreImpl.EVENTS.clear()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun click(tag: String, id: Int) {
        dialog(tag)!!.view!!.findViewById<TextView>(id).performClick()
        idle()
    }

    private fun invited(): DialogFragment {
        MeipaiLineBackend.inviteFrom(ANCHOR)
        idle()
        clock.triggerActions()
        idle()
        return dialog("LineInviteDialog")!!
    }

    private fun connect() {
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        assertTrue(MPInviteeManager.isLining())
    }

    @Test
    fun acceptedInvitationSwitchesToTheMultiLiveTemplateUntilTheAnchorEndsIt() {
        val invitation = invited()
        assertEquals("主播向你发起连麦邀请", invitation.view!!.findViewById<TextView>(R.id.message).text)
        assertEquals("拒绝（15s）", invitation.view!!.findViewById<TextView>(R.id.btn_cancel).text)

        click("LineInviteDialog", R.id.btn_ok)
        assertTrue(MPInviteeManager.isLining())
        assertEquals(true, MeipaiLineBackend.SESSIONS[ANCHOR]!!.connected[FAN])
        assertNull(dialog("LineInviteDialog"))
        assertNotNull(AudienceLiveViewModule.get(activity).backgroundView.value)
        assertEquals(listOf("MeiPaiMultiLive"), scenes)

        MeipaiLineBackend.hangUp(ANCHOR)
        idle()
        assertFalse(MPInviteeManager.isLining())
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertNull(AudienceLiveViewModule.get(activity).backgroundView.value)
        assertEquals(listOf("MeiPaiMultiLive", "MeiPai"), scenes)
    }

    @Test
    fun refusedInvitationIsAnsweredAndTheDialogCloses() {
        invited()
        click("LineInviteDialog", R.id.btn_cancel)
        assertEquals("已拒绝主播连麦邀请", ShadowToast.getTextOfLatestToast())
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertTrue(HiidoStatisticNewCoreImpl.EVENTS.any { it[0] == "10104" && it[1] == "0002" })
    }

    @Test
    fun unansweredInvitationIsRefusedAsTimedOutAfterFifteenSeconds() {
        val invitation = invited()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertEquals("拒绝（5s）", invitation.view!!.findViewById<TextView>(R.id.btn_cancel).text)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals("已拒绝主播连麦邀请", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun invitationFromAnotherChannelIsRefusedWithoutAsking() {
        MeipaiLineBackend.inviteFrom(OTHER_ANCHOR)
        idle()
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun acceptWithoutRealNameAsksToVerifyAndDeniedPermissionRefuses() {
        MeipaiLineBackend.USERS[FAN]!!.realName = false
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        assertNotNull(dialog("RealNameDialog"))
        assertFalse(MPInviteeManager.isLining())
        click("RealNameDialog", R.id.btn_cancel)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())

        permitted = false
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        assertEquals("授权失败，无法开启连麦", ShadowToast.getTextOfLatestToast())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun anotherLiveRouteWhileCoHostingWaitsForTheUserAndEndsTheLine() {
        ARouter.getInstance().addPluginRouteMap(object : IPluginInitalizer {
            override fun initProviderIndex(): IProviderGroup? = null
            override fun initInterceptorsIndex() = `ARouter$$Interceptors$$meipai`()
            override fun initRootIndex(): IRouteRoot? = null
        })
        val live = Uri.parse("yymobile://Live/Template/1?sid=200")
        ARouter.getInstance().build(live).navigation(activity)
        assertEquals(live, shadowOf(activity).nextStartedActivity.data)

        connect()
        ARouter.getInstance().build(live).navigation(activity)
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        click("InviteeEnterPageDialog", R.id.btn_ok)
        assertFalse(MPInviteeManager.isLining())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun h5ChannelLinkWhileCoHostingOpensOnlyAfterTheUserLeavesTheLine() {
        val channel = Uri.parse("yymobile://Channel/Live/200/201")
        assertFalse(GlobalDegradeService.onLost(activity, ARouter.getInstance().build(channel)))
        connect()
        assertTrue(GlobalDegradeService.onLost(activity, ARouter.getInstance().build(channel)))
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        click("InviteeEnterPageDialog", R.id.btn_ok)
        assertEquals(channel, shadowOf(activity).nextStartedActivity.data)
        assertFalse(MPInviteeManager.isLining())
    }

    @Test
    fun swipingOrLeavingTheRoomWhileCoHostingAsksFirst() {
        var swiped = false
        assertFalse(MPInviteeManager.preSwipeChannel { swiped = true })
        connect()
        assertTrue(MPInviteeManager.preSwipeChannel { swiped = true })
        idle()
        click("InviteeSwipeDialog", R.id.btn_ok)
        assertTrue(swiped)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())

        connect()
        assertTrue(MPInviteeManager.preLeaveChannel())
        idle()
        click("InviteeExitDialog", R.id.btn_ok)
        assertTrue(activity.isFinishing)
        assertNull(ICoreManagerBase.getChannelLinkCore().currentChannelInfo)
    }

    @Test
    fun pkIconClickPassesOnlyWhileTheAnchorInvitesNobody() {
        LoginUtil.onLogin(ANCHOR)
        var clicks = 0
        val icon = PkMutexIconView(activity)
        icon.setOnClickListener { clicks++ }
        icon.performClick()
        assertEquals(1, clicks)

        ICoreManagerBase.getCore(ILianmaiCore::class.java).invitor(activity)
                .invite(LineSeatInfo(FAN, 2), LineType.LianMai).subscribe()
        idle()
        icon.performClick()
        assertEquals(1, clicks)
        assertEquals("当前正在连麦不可以开启PK哦～", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun coHostTemplateShowsTheAnchorVideoInTheLeftHalf() {
        // 与 ComponentsFactoryIpml_meipai 中 MeiPaiMultiBaseConfig 的连麦视频条目相同
        activity.room.root.maker.addFactory(object : ComponentsFactory() {
            override fun initClzMap() {
                mComponentWrappers[MeiPaiLineAudienceVideoComponent::class.java] = MeiPaiLineAudienceVideoComponentWrapper::class.java
                mConfigToComponentMap[MeiPaiMultiBaseConfig::class.java] = listOf(MeiPaiLineAudienceVideoComponent::class.java)
            }
        })
        val sites = RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java).test()
        connect()
        val component = activity.room.root.findComponent(MeiPaiLineAudienceVideoComponent::class.java)!!
        assertEquals(LiveConfigType.LianMai, AudienceLiveViewModule[activity].curBehave.value)
        val video = (component.view as ViewGroup).getChildAt(0) as AudienceVideoView
        assertEquals(0, video.playing.micNo)
        assertFalse(VideoMixtureManager.getInstance().isVideoNeedMixture)

        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(VideoSizeInfo(2, 1080))
        idle()
        val width = ResolutionUtils.getScreenWidth(activity)
        val params = video.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(0, width / 2, (width * 0.75).toInt()), listOf(params.leftMargin, params.width, params.height))
        val first = ICoreManagerBase.getCore(IMediaVideoBasicCore::class.java).firstVideoViewFrame
        assertEquals(listOf(0, 540, 810), listOf(first.viewX, first.videoWidth, first.videoHeight))
        assertEquals(first, sites.values().single().firstMicVideoViewSite)
    }

    @Test
    fun cardOfTheInvitingAnchorEndsTheLineFromTheInviteeSide() {
        connect()
        val other = CardButton(OTHER_ANCHOR, activity)
        MPInviteeManager.newEntrancePresenter(other)
        assertEquals(View.GONE, other.button.visibility)

        val card = CardButton(ANCHOR, activity)
        val presenter = MPInviteeManager.newEntrancePresenter(card)
        assertEquals(View.VISIBLE, card.button.visibility)
        assertEquals("结束连麦", card.button.text)
        presenter.inviteOrCloseLine()
        idle()
        click("CloseLineDialog", R.id.btn_ok)
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, card.button.visibility)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        presenter.destroy()
    }
}
