package com.teldafen.mobile.meipai.vehicle

import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.yy.mobile.RxBus
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class VehicleEffectTest : MeipaiTestBase() {

    private lateinit var http: HttpServer
    private val hits = AtomicInteger()
    private val events = mutableListOf<EventMountCarUserIn>()
    private lateinit var bus: Disposable

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val pack = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("car.svga"))
                zip.write("car frames".toByteArray())
                zip.closeEntry()
            }
        }.toByteArray()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            hits.incrementAndGet()
            if (exchange.requestURI.path.endsWith(".zip")) {
                exchange.sendResponseHeaders(200, pack.size.toLong())
                exchange.responseBody.use { it.write(pack) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        http.start()
        bus = RxBus.getDefault().register(EventMountCarUserIn::class.java).subscribe { events.add(it) }
    }

    @After
    fun tearDown() {
        bus.dispose()
        http.stop(0)
        VehicleManager.getInstance().clear()
    }

    private fun enter(uid: Long, carId: Int, url: String) = VehicleManagerBean(5005, uid, "小美$uid", 0,
        BroadcastVehicleBean().apply {
            nickName = "小美$uid"
            userLevel = 18
            enterType = 1
            userCarId = carId
            userCarName = "跑车"
            userCarUrl = url
            userCarAction = "开着"
        })

    /** An entering viewer with a car, as the enter broadcast hands it on. */
    @Test
    fun carPackIsDownloadedUnpackedAndPlayedForEachEntrance() {
        val url = "http://127.0.0.1:${http.address.port}/cars/car41.zip"
        VehicleManager.getInstance().startVehicle(enter(41, 41, url))
        idle()
        val event = events.single()
        assertEquals(8, event.type)
        assertEquals(41L, event.user.id)
        assertEquals("跑车", event.mounts.name)
        assertEquals("开着", event.mounts.action)
        assertTrue(File(event.mounts.resource, "car.svga").exists())

        VehicleManager.getInstance().startVehicle(enter(42, 41, url))
        idle()
        assertEquals(listOf(41L, 42L), events.map { it.user.id })
    }

    @Test
    fun failedDownloadPlaysNothingAndIsRetriedOnTheNextEntrance() {
        val missing = "http://127.0.0.1:${http.address.port}/cars/car43.bin"
        VehicleManager.getInstance().startVehicle(enter(43, 43, missing))
        idle()
        assertTrue(events.isEmpty())
        val tried = hits.get()
        VehicleManager.getInstance().startVehicle(enter(44, 43, missing))
        idle()
        assertTrue(hits.get() > tried)
        assertTrue(events.isEmpty())
    }
}
