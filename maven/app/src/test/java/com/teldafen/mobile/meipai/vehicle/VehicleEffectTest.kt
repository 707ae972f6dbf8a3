/*
 * Serves a zipped car animation from a JDK HttpServer on the loopback address, then sends a
 * room-enter broadcast whose biz JSON points at that zip. It checks two results: the arrival
 * banner's text, and that the archive was unpacked under VehicleManager.STICKER_PATH followed by
 * the car id. tearDown stops the server and clears the chat broadcast backend.
 */
package com.teldafen.mobile.meipai.vehicle

import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule
import com.yymobile.core.channel.ChannelInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import server.MeipaiChatBroadcastBackend
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The entrance vehicle effect, as the audience room plays it for a viewer entering with a car. */
class VehicleEffectTest : MeipaiTestBase() {
    /**
     * Port 0 lets the system pick a free port, which the test reads back from http.address when it
     * builds the car URL.
     */
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() {
        http.stop(0)
        MeipaiChatBroadcastBackend.clear()
    }

    @Test
    fun aViewerEnteringWithACarPlaysTheCarInTheRoom() {
        // The archive holds one entry, car.svga, with a short text payload; the test checks only
        // that this file lands on disk, not its content.
        val pack = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("car.svga")); it.write("car frames".toByteArray()) }
        }.toByteArray()
        // The response length is sent up front as the exact byte count of the archive, then the
        // body is written and closed.
        http.createContext("/cars/car41.zip") { it.sendResponseHeaders(200, pack.size.toLong()); it.responseBody.use { b -> b.write(pack) } }
        http.start()
        val room = openRoom(channel = ChannelInfo(77, 77, "美拍").apply { topMicUid = 9009 })
        // 进场者的客户端发来的座驾信息（biz）
        val car = JSONObject().put("nickName", "小美").put("userLevel", 18).put("enterType", 1).put("userCarId", 41).put("userCarName", "跑车")
                .put("userCarUrl", "http://127.0.0.1:${http.address.port}/cars/car41.zip").put("userCarAction", "开着")
        MeipaiChatBroadcastBackend.enter(9009, 41, "小美", JSONObject().put("biz", car.toString()).put("msg", ""))
        val banner = room.component(GiftAnimationTopModule::class.java).view!!
        // Up to 100 rounds of a 20 ms sleep plus idle() while the banner text view is missing;
        // once the view is found, the remaining rounds do nothing.
        repeat(100) { if (banner.findViewById<TextView>(R.id.tv_vip_user_arrived) == null) { Thread.sleep(20); idle() } }
        assertEquals("小美 开着 跑车 进入直播间", banner.findViewById<TextView>(R.id.tv_vip_user_arrived).text.toString())
        // The user's car id, 41, becomes the suffix of the directory the archive is unpacked into.
        assertEquals(true, File(VehicleManager.STICKER_PATH + "41", "car.svga").exists())
    }
}
