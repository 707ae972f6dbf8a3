package com.teldafen.mobile.oppoanchor

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponent
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponentPresenter
import com.teldafen.mobile.oppoanchor.template.OppoAnchorViewingRoom
import com.yymobile.core.gift.GiftCoreImpl
import com.yymobile.core.gift.IGiftCore
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayActivity
import com.teldafen.mobile.yyanchor.replaymanager.core.IGotoReplayCore
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The OPPO anchor cores, registered by the ANCHORHEYTAP start (oppoanchor PluginEntryPoint). */
@RunWith(RobolectricTestRunner::class)
class OppoAnchorTest {
    @Before
    fun setUp() {
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @Test
    fun anchorStartOpensTheLiveTemplateWhoseComponentRunsTheModulesAndResetsGiftsOnClose() {
        val app = RuntimeEnvironment.getApplication()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_ANCHOR_ACTION"), null, null)
        val screen = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java)
            .putExtra(LiveRoomActivity.EXTRA_ANCHOR, true).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "LiveFormal")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val room = screen.get().room
        assertTrue(room is OppoAnchorViewingRoom)
        val live = room.root.findComponent(OppoAnchorLiveComponent::class.java)!!
        assertEquals(com.teldafen.mobile.oppoanchor.R.id.oppo_anchor_live_component, (live.view!!.parent as View).id)
        assertTrue(live.presenter is OppoAnchorLiveComponentPresenter)
        assertNotNull(live.presenter.moduleManager)

        val gifts = ICoreManagerBase.getCore(IGiftCore::class.java) as GiftCoreImpl
        gifts.sendComboGiftText("主播", 50001L, 1, 1, 2, null)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_ANCHOR_ACTION"), null, null)
        screen.pause().stop().destroy()
        assertTrue(gifts.comboTexts.isEmpty())
    }

    @Test
    fun agreementDialogLinksToTheTermsAndAnswersTheStartFlow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = ArrayList<String>()
        ICoreManagerBase.getCore(IAgreementCore::class.java).showLiveAgreementDialog(activity, object : IAgreementResult {
            override fun onAgree() { answers.add("agree") }
            override fun onDisagree() { answers.add("disagree") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message).text as Spanned
        val link = message.getSpans(0, message.length, ClickableSpan::class.java).single()
        assertEquals("使用条款和隐私政策", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString())
        link.onClick(dialog.findViewById(android.R.id.message))
        assertEquals("http://agreement.example/801.html?id=8499", shadowOf(activity).nextStartedActivity.dataString)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("agree"), answers)
    }

    @Test
    fun gotoReplayOpensTheOppoReplayScreen() {
        val app = RuntimeEnvironment.getApplication()
        ICoreManagerBase.getCore(IGotoReplayCore::class.java)
            .gotoReplayActivity(app, "r2", 50002L, "http://replay.example/r2.mp4", "http://replay.example/r2.jpg", "OPPO 回放")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OPMobileLiveReplayActivity::class.java.name, intent.component!!.className)
        assertEquals(50002L, intent.getLongExtra(OPMobileLiveReplayActivity.KEY_UID, 0))
        val replay = Robolectric.buildActivity(OPMobileLiveReplayActivity::class.java, intent).setup().get()
        assertEquals("OPPO 回放", replay.findViewById<TextView>(R.id.replay_title).text.toString())
    }
}
