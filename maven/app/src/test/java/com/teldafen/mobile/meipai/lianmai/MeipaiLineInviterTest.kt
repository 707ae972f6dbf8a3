package com.teldafen.mobile.meipai.lianmai

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.ANCHOR
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.FAN
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLinePresenterFactory
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import server.MeipaiLineBackend
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

/** The anchor (inviter) side of co-hosting, set up as the Meipai anchor room does on create. */
@RunWith(RobolectricTestRunner::class)
class MeipaiLineInviterTest {
    private val clock = TestScheduler()
    private lateinit var activity: LiveRoomActivity
    private val publisher = VideoPublishHolder.VideoPublisher()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiLineRepositoryTest.registerLineRepository()
        // 与 meipai 的 Darts 代理相同的登记: IMeiPaiPkCore -> MeiPaiPkCoreImpl
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> =
                    mapOf(IMeiPaiPkCore::class.java to Darts<IMeiPaiPkCore, MeiPaiPkCoreImpl>(true) { PK })

            override fun getDartsFactoryName() = "meipai"
        })
        MeipaiLineBackend.start()
        MeipaiLineBackend.addUser(ANCHOR, 100, 101)
        MeipaiLineBackend.addUser(FAN, 100, 101)
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(FAN, 9002, "小美")
        VideoPublishHolder.setVideoPublisher(publisher)
        LiveParamManager.setLiveParams(LiveParamManager.LiveParam(VideoQuality.HD), LiveParamManager.LiveParam(VideoQuality.SD))
        LoginUtil.onLogin(ANCHOR)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(100, 101, "anchor"))
        activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        MPInviterManager.init(activity)
        idle()
    }

    @After
    fun tearDown() {
        MPInviterManager.unInit()
        PK.resetData()
        ViewUpdateDelegateMgr.clear()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MeipaiLineBackend.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        HiidoStatisticNewCoreImpl.EVENTS.clear()
        VideoPublishHolder.setVideoPublisher(null)
        LiveParamManager.setLiveParams(null, null)
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tick(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun click(tag: String, id: Int) {
        dialog(tag)!!.view!!.findViewById<TextView>(id).performClick()
        idle()
    }

    private fun card(uid: Long): Pair<CardButton, MPLineInviteEntrancePresenter> {
        val card = CardButton(uid, activity)
        val presenter = MPLinePresenterFactory.create(activity, card)
        idle()
        return card to presenter
    }

    private fun invite(): CardButton {
        val (card, presenter) = card(FAN)
        presenter.inviteOrCloseLine()
        idle()
        clock.triggerActions()
        idle()
        return card
    }

    @Test
    fun invitationCountsDownThenTheAcceptSwitchesTheAnchorToCoHostingUntilEnded() {
        val (card, presenter) = card(FAN)
        assertEquals(View.VISIBLE, card.button.visibility)
        assertEquals("连麦", card.button.text)

        presenter.inviteOrCloseLine()
        idle()
        clock.triggerActions()
        idle()
        assertEquals(2, MeipaiLineBackend.SESSIONS[ANCHOR]!!.seats[FAN])
        // 倒计时从 15 开始，每秒减一，入口显示剩余秒数
        assertEquals("已发送邀请（14s）", card.button.text)
        assertFalse(card.button.isEnabled)
        tick(5)
        assertEquals("已发送邀请（9s）", card.button.text)

        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_OK, "")
        idle()
        val model = AnchorLiveViewModule.get(activity)!!
        assertEquals(LiveConfigType.LianMai, model.curBehave.value)
        assertTrue(model.backgroundView.value != null)
        assertEquals(2011, publisher.buzInfo.buzId)
        assertEquals(VideoQuality.SD, publisher.quality)
        assertEquals("结束连麦", card.button.text)
        assertTrue(card.button.isEnabled)

        presenter.inviteOrCloseLine()
        idle()
        click("CloseLineDialog", R.id.btn_ok)
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertEquals(LiveConfigType.Normal, model.curBehave.value)
        assertNull(model.backgroundView.value)
        assertEquals(0, publisher.buzInfo.buzId)
        assertEquals(VideoQuality.HD, publisher.quality)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun refusedInvitationTellsWhoRefused() {
        val card = invite()
        MeipaiLineBackend.answer(FAN, false, MeipaiLineBackend.CODE_OK, "")
        idle()
        assertEquals("小美拒绝了你的连麦邀请", ShadowToast.getTextOfLatestToast())
        assertEquals("连麦", card.button.text)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun unansweredInvitationIsCancelledWhenTheCountdownEnds() {
        val card = invite()
        tick(15)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals("连麦", card.button.text)
        assertEquals("小美拒绝了你的连麦邀请", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notRealNameAnswerRestartsTheCountdownAndOtherCodesAreRefused() {
        val card = invite()
        tick(10)
        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_NOT_REALNAME, "")
        idle()
        clock.triggerActions()
        idle()
        assertEquals("已发送邀请（14s）", card.button.text)
        MeipaiLineBackend.answer(FAN, true, 7, "")
        idle()
        assertEquals("该用户暂无权限连麦，请提示用户咨询客服", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noInviteWhileInPkAndPkDataIsResetWhileInviting() {
        PK.pkStatusInfo.state = 1
        val (card, presenter) = card(FAN)
        presenter.inviteOrCloseLine()
        idle()
        assertEquals("正在PK，无法邀请连麦", ShadowToast.getTextOfLatestToast())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())

        PK.resetData()
        presenter.inviteOrCloseLine()
        idle()
        PK.pkStatusInfo.state = 3
        ViewUpdateDelegateMgr.callOnUpdateView()
        assertEquals(0, PK.pkStatusInfo.state)
    }

    @Test
    fun closingTheLiveWhileConnectedAsksFirstAndEndsTheLine() {
        val model = AnchorLiveViewModule.get(activity)!!
        var exited = false
        val interceptor = model.mExitInterceptors.single()
        assertFalse(interceptor.intercept({ exited = true }, activity.supportFragmentManager, activity))

        invite()
        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_OK, "")
        idle()
        assertTrue(interceptor.intercept({ exited = true }, activity.supportFragmentManager, activity))
        idle()
        click("InviterExitDialog", R.id.btn_ok)
        assertTrue(exited)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals(LiveConfigType.Normal, model.curBehave.value)

        MPInviterManager.unInit()
        assertTrue(model.mExitInterceptors.isEmpty())
        MPInviterManager.init(activity)
    }

    @Test
    fun ownCardHasNoCoHostButton() {
        val (card, _) = card(ANCHOR)
        assertEquals(View.GONE, card.button.visibility)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    companion object {
        private val PK = MeiPaiPkCoreImpl()
    }
}
