/*
 * Drives the plugin's method-channel handlers under Robolectric by invoking methods on a cached
 * FlutterEngine's Dart executor, idling the main looper, then reading the captured reply. setUp
 * makes io work run inline and computation work run on a TestScheduler, caches the engine under
 * the controller's id, initializes the plugin and joins channel 10001/10002. tearDown undoes those
 * steps and clears the static fake backends, so each test starts from the same state. Time-based
 * behaviour such as the request timeout is driven by advancing the TestScheduler.
 */
package com.teldafen.mobile.flutter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Log
import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.flutter.methodchannel.MethodChannelController
import com.teldafen.mobile.flutter.yyp.EntCoreFlutterAdapter
import com.yy.ent.mobile.vivo.channel.monitor.dto.pb.nano.VivoChannelMonitor
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.ChannelAudienceBackend
import server.VivoBackend
import java.util.concurrent.TimeUnit

/** The Flutter bridge's jobs, called on the method channel as the engine's Dart side calls them. */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    /**
     * Virtual clock for computation work; nothing scheduled on it runs until a test advances it.
     */
    private val clock = TestScheduler()
    private lateinit var engine: FlutterEngine

    /** What Dart gets back: a result, an error message or "notImplemented". */
    private class Reply : MethodChannel.Result {
        var value: Any? = null
        var error: String? = null
        override fun success(result: Any?) { value = result }
        /**
         * Code and message are joined so one string assertion covers both; details are dropped.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { error = "$errorCode: $errorMessage" }
        /**
         * Shares the error field, so tests tell notImplemented apart only by this exact text.
         */
        override fun notImplemented() { error = "notImplemented" }
    }

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread, so results from io are in place once the
        // main looper has idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        // Cached under the controller's id before the plugin starts, and cleared in tearDown only
        // after terminate.
        FlutterEngineCache.getInstance().put(MethodChannelController.ENGINE_ID, engine)
        // An anonymous manager with no overrides is enough here; the last test shows terminate
        // detaching the handlers that initialize attaches.
        PluginEntryPoint.INSTANCE.initialize(object : com.yy.android.small.pluginbase.IPluginManager {})
        // Ids 10001 and 10002 are the top and sub channel that getChannelInfo is checked against.
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "room"))
    }

    @After
    fun tearDown() {
        PluginEntryPoint.INSTANCE.terminate(object : com.yy.android.small.pluginbase.IPluginManager {})
        FlutterEngineCache.getInstance().put(MethodChannelController.ENGINE_ID, null)
        // Leaving and resetting the top mic to 0 keep one test's channel and anchor out of the
        // next.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).onTopMicChanged(0)
        // The fake backends keep their state in static maps, so these are cleared between tests.
        ChannelAudienceBackend.CHANNELS.clear()
        VivoBackend.ONLINE.clear()
        // Restores the default schedulers, including any that a test swapped in itself.
        RxJavaPlugins.reset()
    }

    private fun call(method: String, arguments: Any?): Reply {
        val reply = Reply()
        // Sends the call as Dart would; handlers that post to the main thread answer only after
        // the idle below, so the reply is read after it.
        engine.dartExecutor.invokeMethod(MethodChannelController.CHANNEL_NAME, method, arguments, reply)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    private fun networkOff() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the bridge report no connection.
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    @Test
    fun isNetworkAvailableAnswersTheDevicesNetwork() {
        // Robolectric starts with an active network, so the first answer is true.
        assertEquals(true, call("isNetworkAvailable", null).value)
        networkOff()
        assertEquals(false, call("isNetworkAvailable", null).value)
    }

    @Test
    fun getChannelInfoAnswersTheJoinedChannelAndItsTopMic() {
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).onTopMicChanged(60001)
        val info = JSONObject(call("getChannelInfo", null).value as String)
        assertEquals(60001L, info.getLong("anchorId"))
        assertEquals(10001L, info.getLong("topCid"))
        assertEquals(10002L, info.getLong("subCid"))
    }

    @Test
    fun logWritesEachLevelToTheHostLog() {
        ShadowLog.clear()
        for (level in 0..4) {
            // Each log call answers 0; levels 0 to 4 cover the four mapped levels plus one unknown
            // level.
            assertEquals(0, call("log", mapOf("level" to level, "tag" to "DartPage", "message" to "page opened, level=$level")).value)
        }
        val logs = ShadowLog.getLogsForTag("DartPage")
        // 0 info, 1 debug, 2 warn, 3 error, any other level info
        assertEquals(listOf(Log.INFO, Log.DEBUG, Log.WARN, Log.ERROR, Log.INFO), logs.map { it.type })
        // Entry 2 is the warn line and keeps the message text unchanged.
        assertEquals("page opened, level=2", logs[2].msg)
    }

    @Test
    fun getOnlineAudiencesListsTheChannelsUsersWithoutTheTopMic() {
        ChannelAudienceBackend.start()
        ChannelAudienceBackend.enter(10001, 10002, 60001, "anchor", "http://img/60001.png")
        ChannelAudienceBackend.enter(10001, 10002, 70001, "viewer a", "http://img/70001.png")
        ChannelAudienceBackend.enter(10001, 10002, 70002, "viewer b", "")
        // A user in another channel must not show up in the list.
        ChannelAudienceBackend.enter(10003, 0, 70003, "elsewhere", "")
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).onTopMicChanged(60001)
        val list = JSONArray(call("getOnlineAudiences", null).value as String)
        assertEquals(2, list.length())
        assertEquals(70001L, list.getJSONObject(0).getLong("uid"))
        assertEquals("viewer a", list.getJSONObject(0).getString("name"))
        assertEquals("http://img/70001.png", list.getJSONObject(0).getString("portraitUrl"))
        // A user with an empty portrait url is still listed.
        assertEquals(70002L, list.getJSONObject(1).getLong("uid"))
    }

    @Test
    fun getOnlineAudiencesAsksForTheFirstFiftyOnly() {
        ChannelAudienceBackend.start()
        // Sixty users enter, more than the fifty that are asked for.
        for (uid in 70001L..70060L) ChannelAudienceBackend.enter(10001, 10002, uid, "u$uid", "")
        val list = JSONArray(call("getOnlineAudiences", null).value as String)
        assertEquals(50, list.length())
        // Position 49 holds uid 70050, so the list is the first fifty in entry order.
        assertEquals(70050L, list.getJSONObject(49).getLong("uid"))
    }

    @Test
    fun sendYYPHandsTheServicesReplyBack() {
        VivoBackend.start()
        // Built as the real message so the fake backend can decode it and record uid 50001 as
        // online.
        val req = VivoChannelMonitor.ChannelMonitorReq().apply { uid = 50001; sid = 10001; ssid = 10002; actionType = 0 }
        // The bytes travel with the message's max and min type, which pick the backend handler.
        val reply = call("sendYYP", mapOf("reqData" to MessageNano.toByteArray(req),
            "maxType" to VivoChannelMonitor.ChannelMonitorReq.max, "minType" to VivoChannelMonitor.ChannelMonitorReq.min)).value as Map<*, *>
        // code 0 marks a delivered reply, and data carries the response bytes decoded below.
        assertEquals(0, reply["code"])
        val resp = MessageNano.mergeFrom(VivoChannelMonitor.ChannelMonitorResp(), reply["data"] as ByteArray)
        assertEquals(0, resp.result)
        assertTrue(VivoBackend.ONLINE.containsKey(50001L))
    }

    @Test
    fun sendYYPWithNoReplyTimesOutAfterFiveSeconds() {
        // Nothing answers type 3999/1 in this test, so only the timeout can complete the call.
        val reply = call("sendYYP", mapOf("reqData" to byteArrayOf(1, 2), "maxType" to 3999, "minType" to 1))
        assertNull(reply.value)
        // Four seconds on the test clock is still before the timeout.
        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(reply.value)
        // The fifth second fires the timeout, which answers code -1 with empty data.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, (reply.value as Map<*, *>)["code"])
        assertEquals("", (reply.value as Map<*, *>)["data"])
    }

    @Test
    fun sendYYPWithoutNetworkAnswersCodeOne() {
        // Without a network the answer comes at once, code 1 with a message, without advancing the
        // clock.
        networkOff()
        val reply = call("sendYYP", mapOf("reqData" to byteArrayOf(1), "maxType" to 1045, "minType" to 1)).value as Map<*, *>
        assertEquals(1, reply["code"])
        assertEquals("network not available", reply["message"])
    }

    @Test
    fun aPushedBroadcastOfARegisteredTypeReachesDart() {
        // Registered for 3999/7 only, so the push with min type 8 must not reach Dart.
        val registration = EntCoreFlutterAdapter.registerYYPBroadcast(3999, 7)
        EntServer.broadcast(3999, 8, byteArrayOf(1))
        EntServer.broadcast(3999, 7, byteArrayOf(4, 2))
        // Idling delivers the pushes to Dart before the registration is disposed.
        shadowOf(Looper.getMainLooper()).idle()
        registration.dispose()
        // single fails if the push for min type 8 got through as well.
        val pushed = engine.dartExecutor.received.single { it.method == "onReceiveYYPBroadcast" }
        val arguments = pushed.arguments as Map<*, *>
        assertEquals(listOf(3999, 7), listOf(arguments["maxType"], arguments["minType"]))
        assertEquals(listOf<Byte>(4, 2), (arguments["data"] as ByteArray).toList())
    }

    @Test
    fun showToastShowsTheText() {
        // showToast answers 0 and shows the text.
        assertEquals(0, call("showToast", mapOf("text" to "saved", "position" to 0)).value)
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMethodNoModuleHasIsNotImplementedAndTerminateClosesTheChannel() {
        // No handler exists for openPage, so the channel answers notImplemented.
        assertEquals("notImplemented", call("openPage", null).error)
        // After terminate even a handled method answers notImplemented; tearDown then terminates a
        // second time.
        PluginEntryPoint.INSTANCE.terminate(object : com.yy.android.small.pluginbase.IPluginManager {})
        assertEquals("notImplemented", call("isNetworkAvailable", null).error)
    }
}
