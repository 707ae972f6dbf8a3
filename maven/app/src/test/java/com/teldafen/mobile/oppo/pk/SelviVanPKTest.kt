package com.teldafen.mobile.oppo.pk

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.view.OPPKLogoView
import com.teldafen.mobile.oppo.OppoSubscribeApp
import com.teldafen.mobile.oppo.api.YY2OPSubscribeAction
import com.teldafen.mobile.oppo.pk.view.SelviVanBarView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`oppo$$$DartsFactory$$$proxy`
import com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo
import com.yy.mobile.channelpk.presenter.PkComponentPresenter
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.SafeDispatchHandler
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selvivan.ModuleFactory
import java.time.Duration

/** The OPPO PK bar: its container mounts the SelviVan modules that selvivan.ModuleFactory names. */
@RunWith(RobolectricTestRunner::class)
class SelviVanPKTest {
    private val core = ICoreManagerBase.getCore(IChannelPKCore::class.java) as ChannelPKCoreImpl
    private lateinit var presenter: PkComponentPresenter
    private lateinit var proxy: SelviVanPKComponentViewProxy

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.init(`oppo$$$DartsFactory$$$proxy`())
        OppoSubscribeApp.followed.clear()
        ApiBridge.register(YY2OPSubscribeAction::class.java) { OppoSubscribeApp }
        core.setChannelPkInfo(ChannelPkNotifyInfo().apply {
            ltime = 60; ruid = 8002; lnick = "左主播"; rnick = "右主播"; lscore = 30; rscore = 10; pkWin = "2"
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        presenter = PkComponentPresenter()
        proxy = SelviVanPKComponentViewProxy(activity, SafeDispatchHandler(Looper.getMainLooper()), presenter)
        proxy.showPkComponent(container)
        idle()
    }

    @After
    fun tearDown() {
        proxy.hidePkComponent()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> find(id: Int) = proxy.pkComponentView.findViewById<T>(id)

    @Test
    fun oppoPkBarMountsTheSelviVanModulesAndPlaysItsViews() {
        assertEquals(ModuleFactory.INSTANCE.addOppoModule(), proxy.moduleManager.moduleMap.keys.toList())

        presenter.onPkStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val bar = find<SelviVanBarView>(R.id.pk_bar_view)
        assertEquals("30", find<TextView>(R.id.tv_pk_bar_left_score).text.toString())
        assertEquals("10", find<TextView>(R.id.tv_pk_bar_right_score).text.toString())
        // the left bar takes its share of the score, the separator sits on its edge
        val left = find<ImageView>(R.id.img_left_bar)
        val separator = find<ImageView>(R.id.img_pk_separator)
        assertEquals(bar.width * 3 / 4, left.width)
        assertEquals(left.right - separator.width / 2f, separator.x, 1f)

        presenter.onPkGoing()
        idle()
        val logo = find<OPPKLogoView>(R.id.svga_view)
        assertEquals(View.VISIBLE, logo.visibility)
        assertEquals("左主播", find<TextView>(R.id.tv_left_name).text.toString())
        assertEquals("右主播", find<TextView>(R.id.tv_right_name).text.toString())
        assertTrue(find<View>(R.id.enter_left_info).animation != null && find<View>(R.id.enter_right_info).animation != null)
        assertEquals(View.GONE, find<SVGAImageView>(R.id.pkSvga).visibility)

        presenter.onPkEnd()
        idle()
        assertEquals(View.VISIBLE, find<View>(R.id.lteam_result_iv).visibility)
    }

    @Test
    fun logoSkipsTypeSixAndFocusFollowsThroughOppo() {
        core.channelPkInfo.type = 6
        presenter.onPkGoing()
        idle()
        assertEquals(View.GONE, find<OPPKLogoView>(R.id.svga_view).visibility)

        val focus = proxy.pkComponentView.findViewById<ViewGroup>(R.id.module_pk_focus).getChildAt(0)
        presenter.onPkStart()
        focus.performClick()
        idle()
        assertEquals(setOf("8002"), OppoSubscribeApp.followed)
        assertEquals(View.GONE, focus.visibility)

        // a follow the OPPO app refuses (already followed) leaves the button shown
        presenter.onPkStart()
        focus.performClick()
        idle()
        assertEquals(View.VISIBLE, focus.visibility)
    }
}
