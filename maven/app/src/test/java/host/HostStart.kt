package host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part, run by tools/start.sh FLAVOR ACTION: set the flavor, load the flavor's plugins,
 * hand them the start action, open the live-room screen, join a channel, show what it holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class HostStart {

    /** The plugins the host loads for each flavor. */
    private val plugins = mapOf(
        "VIVO" to listOf("com.teldafen.mobile.vivo.PluginEntryPoint"),
        "ANCHORVIVO" to listOf("com.teldafen.mobile.vivoanchor.PluginEntryPoint", "com.teldafen.mobile.flutter.PluginEntryPoint",
            "com.teldafen.mobile.translianmai.PluginEntryPoint"),
        "HEYTAP" to listOf("com.teldafen.mobile.heytap.PluginEntryPoint"),
        "OPPO" to listOf("com.teldafen.mobile.oppo.PluginEntryPoint"),
        "ANCHORHEYTAP" to listOf("com.teldafen.mobile.oppoanchor.PluginEntryPoint"),
        "MEIPAI" to listOf("com.teldafen.mobile.meipai.PluginEntryPoint")
    )

    private val manager = object : IPluginManager {}

    @Test
    fun start() {
        val flavor = System.getProperty("flavor", "VIVO")
        val action = System.getProperty("action", "START_VIVO_AUDIENCE_ACTION")
        System.setProperty(Spdt.FLAVOR_PROPERTY, flavor)
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        // the host app's RxJava error handler: an error that no stream can take any more (the second error of a zip) is logged
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { println("host: error with no subscriber left: ${it.cause ?: it}") }
        server.VivoBackend.start()
        if (flavor == "HEYTAP") server.HeytapBackend.start()
        if (flavor == "ANCHORHEYTAP") server.OppoAnchorBackend.start()
        // the Meipai services the rooms ask (lives, users, tasks, gifts, PK, entrances, ...), which answer from what the run put in
        if (flavor == "MEIPAI") listOf<() -> Unit>(server.MeipaiBackend::start, server.MeipaiUserBackend::start, server.MeipaiServiceBackend::start,
            server.MeipaiTaskBackend::start, server.MeipaiCallBackend::start, server.MeipaiGiftBackend::start, server.MeipaiPkBackend::start,
            server.MeipaiEntranceBackend::start, server.FanlistBackend::start, server.ChannelRevenueBackend::start, server.MeipaiFansBackend::start,
            server.MeipaiLineBackend::start, server.MeipaiAdminBackend::start, server.MeipaiARecordBackend::start,
            server.MeipaiChatBroadcastBackend::start, server.MeipaiVehicleBackend::start, server.MeipaiWeekCardBackend::start).forEach { it() }
        LoginUtil.onLogin(System.getProperty("uid", "50001").toLong())
        if (flavor == "ANCHORVIVO") { Spdt.pluginKinds.add("translianmai"); server.TransLianmaiBackend.start() }
        println("flavor: ${Spdt.currentFlavor()::class.java.simpleName}")
        initLoginLibrary(flavor)
        // the anchor app runs its Flutter engine before the plugins load
        if (flavor == "ANCHORVIVO") io.flutter.embedding.engine.FlutterEngineCache.getInstance().put("yy_flutter_engine", io.flutter.embedding.engine.FlutterEngine(app))

        val entryPoints = plugins[flavor].orEmpty().map {
            Class.forName(it).getField("INSTANCE").get(null) as IPluginEntryPoint
        }
        entryPoints.forEach { it.initialize(manager); println("loaded: ${it.javaClass.name}") }
        if (flavor == "MEIPAI") com.yy.android.small.Small.LOADED.addAll(entryPoints)
        // Meipai's end room follows the audience room: the host opens the audience room, then the live ends
        val end = flavor == "MEIPAI" && "END" in action
        val anchorRoom = flavor.startsWith("ANCHOR") || flavor == "MEIPAI" && "ANCHOR" in action

        val hostActivity = Robolectric.setupActivity(FragmentActivity::class.java)
        val parent = FrameLayout(hostActivity)
        entryPoints.forEach { it.mainEntry(Intent(if (end) "START_ACTION_MEIPAI_MAIN" else action), hostActivity, parent) }

        // the Meipai room reads the channel it is opened for; the live's anchor (the user, on an anchor's live screen) owns it and is on the top mic
        val anchor = System.getProperty("anchor")?.toLong() ?: if (anchorRoom) LoginUtil.getUid() else 50002L
        val join = { ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(
            System.getProperty("sid", "10001").toLong(),
            System.getProperty("ssid", "10002").toLong(),
            System.getProperty("channel", "live room")).apply { sitOwner = anchor; topMicUid = anchor }) }
        if (flavor == "MEIPAI") join()
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java).apply { if (flavor == "HEYTAP") putExtra(LiveRoomActivity.EXTRA_FUNCTION, "heytap")
            // the anchor's live screen: the anchor room with the formal (live) template
            if (flavor.startsWith("ANCHOR")) putExtra(LiveRoomActivity.EXTRA_ANCHOR, true).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "LiveFormal")
            // Meipai's templates: the anchor's live screen for the anchor start, the audience template otherwise
            if (flavor == "MEIPAI") putExtra(LiveRoomActivity.EXTRA_ANCHOR, "ANCHOR" in action).putExtra(LiveRoomActivity.EXTRA_FUNCTION,
                if ("ANCHOR" in action) "LiveFormal" else "MeiPai") }).setup()
        if (flavor != "MEIPAI") join()
        shadowOf(Looper.getMainLooper()).idle()
        // the live ends: the server's notice makes the audience room apply the live-over template, which starts the end room
        if (end) { com.yymobile.core.ent.EntServer.broadcast(protocol.server.nano.MeipaiVideoStartLive.LiveFinishNotify()); shadowOf(Looper.getMainLooper()).idle() }

        val room = controller.get().room
        println("room: ${room.javaClass.name}")
        println("channel: ${ICoreManagerBase.getChannelLinkCore().currentChannelInfo} (${ICoreManagerBase.getChannelLinkCore().channelState})")
        room.root.components.forEach { println("component: ${it.javaClass.name}") }
        val decor = controller.get().window.decorView
        printViews(decor, "")
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        val file = File("target/start-$flavor-$action.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        controller.pause().stop().destroy()
    }

    companion object {
        /** The login library the heytap, OPPO anchor and Meipai plugins use, initialised by its caller, the host. */
        fun initLoginLibrary(flavor: String) {
            if (flavor != "HEYTAP" && flavor != "ANCHORHEYTAP" && flavor != "MEIPAI") return
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.nativeLibraryDir = app.filesDir.parent + "/lib"
            val partner = flavor.removePrefix("ANCHOR").lowercase()
            Magnet.init {
                application = app
                enableAutoLogin = true
                appName = "yymand"
                crossProcessMode = CrossProcessMode.NONE
                udb { appid = "yymand"; appKey = "udb-key" }
                thirdParty { source = partner and "oauth"; appKey = "$partner-key" }
            }
        }
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "${view.id}" } else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("view: $indent${view.javaClass.simpleName} $id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
