package com.teldafen.mobile.meipai.function.anchor

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiAnchorInteractiveComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.component.cover.preview.MobileLiveFilterSelectComponent
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.MobileLiveFilterCoreImpl
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import server.MeipaiAdminBackend

/** The anchor toolbar row of ComponentsFactoryIpml_meipai, made through its wrapper in the anchor's formal template. */
@RunWith(RobolectricTestRunner::class)
class MeipaiAnchorToolbarTest {
    private lateinit var activity: LiveRoomActivity
    private lateinit var root: AbstractComponentContainer
    private val filter = ICoreManagerBase.getCore(IMobileLiveFilterCore::class.java) as MobileLiveFilterCoreImpl

    class Factory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[MeiPaiAnchorInteractiveComponent::class.java] = MeiPaiAnchorInteractiveComponentWrapper::class.java
            mConfigToComponentMap[LiveFormalBaseConfig::class.java] = listOf(MeiPaiAnchorInteractiveComponent::class.java)
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> =
                    mapOf(IMeiPaiPkCore::class.java to Darts<IMeiPaiPkCore, MeiPaiPkCoreImpl>(true) { PK })

            override fun getDartsFactoryName() = "meipai"
        })
        MeipaiAdminBackend.start()
        LoginUtil.onLogin(ANCHOR)
        activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        root = activity.room.root
        root.maker.addFactory(Factory())
    }

    @After
    fun tearDown() {
        MeipaiAdminBackend.ADMINS.clear()
        filter.beautifyLevel = 1
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toolbar(): View {
        assertTrue(root.applyTemplate("LiveFormal"))
        idle()
        return root.findComponent(MeiPaiAnchorInteractiveComponent::class.java)!!.view!!
    }

    /** the white-list lookup answers over http on a worker thread, then on the main thread */
    private fun <T> await(done: () -> T?): T {
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun toolbarOpensTheBeautyPanel() {
        val bar = toolbar()
        assertTrue(root.view!!.findViewById<View>(R.id.mei_pai_anchor_interactive_component) != null)
        click(bar, R.id.meipai_beauty_button)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(MobileLiveFilterSelectComponent::class.java.name) != null)
    }

    @Test
    fun beautyIsHiddenWhenTheDeviceBeautifiesItself() {
        filter.beautifyLevel = 3
        assertEquals(View.GONE, toolbar().findViewById<View>(R.id.meipai_beauty_parent).visibility)
    }

    @Test
    fun morePopupSwitchesTheCameraAndManagesTheAdmins() {
        MeipaiAdminBackend.appoint(ANCHOR, 9201, "小管")
        MeipaiAdminBackend.appoint(ANCHOR, 9202, "大管")
        val bar = toolbar()
        // 白名单查不到（无此主播）：弹出的菜单里没有购物车
        click(bar, R.id.meipai_more_button)
        val popup = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }.contentView
        assertEquals(View.GONE, popup.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.meipai_more_flash_off).visibility)

        click(popup, R.id.meipai_more_switch_camera)
        assertEquals(false, getViewModule(activity, CameraViewModule::class.java)!!.cameraFront.value)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.meipai_more_flash_off).visibility)

        click(popup, R.id.meipai_more_manager)
        val admins = root.findComponent(MeiPaiAnchorInteractiveComponent::class.java)!!.childFragmentManager
                .findFragmentByTag("MeipaiAnchorAdminListComponent") as DialogFragment
        val list = admins.view!!.findViewById<RecyclerView>(R.id.admin_list).apply { measure(0, 0); layout(0, 0, 600, 600) }
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.admin_cancel).performClick()
        idle()
        val confirm = admins.childFragmentManager.findFragmentByTag("MeipaiAnchorAdminOkCancelDialog") as DialogFragment
        confirm.view!!.findViewById<TextView>(R.id.btn_ok).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf(9202L), MeipaiAdminBackend.ADMINS[ANCHOR]!!.map { it.uid })
    }

    companion object {
        const val ANCHOR = 8201L
        private val PK = MeiPaiPkCoreImpl()
    }
}
