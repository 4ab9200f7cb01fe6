/*
 * Drives the leak-check screen against Robolectric's Bluetooth shadows and a MockWebServer. The
 * first test finds and registers a timer by scan and connects over GATT. It then feeds an inner
 * run and an outer run of readings, and checks the verdict text, the stored result, the
 * notification and the upload. The second test checks that a saved timer is connected once,
 * scanning stops, and the GATT closes when the activity is destroyed. The last test checks isSafe
 * with exact bounds. start and stop reset the statics, the BluetoothThread connection, the server
 * property and the three databases.
 */
package com.belralin.gsv2.ui.leakcheck

import android.Manifest.permission.BLUETOOTH
import android.app.Notification.EXTRA_TEXT
import android.app.NotificationManager
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.belralin.gsv2.thread.BluetoothThread
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.UUID
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class LeakcheckFragmentTest {
    private val server = MockWebServer()

    @Before fun start() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        // The connection field is static on BluetoothThread, so it is reset to keep one test's
        // connection from leaking into the next.
        BluetoothThread.connect = ""
        server.start()
        System.setProperty("gsv.server", server.url("/").toString().removeSuffix("/"))
    }

    @After fun stop() {
        System.clearProperty("gsv.server")
        server.shutdown()
        listOf("LeakcheckDB", "LeakcheckOutterDB", "groupDB").forEach { RuntimeEnvironment.getApplication().deleteDatabase(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun scannedTimerIsRegisteredConnectedAndItsInnerRunJudgedStoredAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(BLUETOOTH)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // Two timer names and one phone are scanned, and the list is expected to show only the two
        // timers.
        val timers = mapOf("00:11:22:33:44:55" to "GSV_LEAK", "00:11:22:33:44:66" to "MPY-UART")
            .map { (mac, name) -> adapter.getRemoteDevice(mac).also { shadowOf(it).setName(name) } }
        val phone = adapter.getRemoteDevice("66:77:88:99:AA:BB").also { shadowOf(it).setName("Phone") }
        (timers + phone).forEach { shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(it, null, -50, 0)) }
        MainActivity.loginAccount = UserLogin("acc", loginTime = 0, timeOut = 0, token = "tok")
        MainActivity.selectUser = Gson().fromJson("""{"userId":"u1"}""", User::class.java)
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":true}"""))

        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.navController.navigate(R.id.nav_leakcheck)
        idle()
        // The user grants what the leak-check screen asks for, the notifications among it.
        val asked = shadowOf(a).lastRequestedPermission.requestedPermissions
        shadowOf(app).grantPermissions(*asked)
        val f = LeakcheckFragment.fragment
        f.connectButton.performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.deviceListLinearLayout)!!
        assertEquals(2, list.childCount)
        assertNull(a.pairDevice)
        // The first listed is picked, not the last; the scanner's order is a HashSet's.
        val timer = timers.first { (list.getChildAt(0) as Button).text.contains(it.address) }
        val mac = timer.address
        list.getChildAt(0).performClick()
        idle()
        assertEquals(mac, a.pairDevice)
        // Registering both sets pairDevice on the activity and persists the address in the Data
        // preferences.
        assertEquals(mac, a.getSharedPreferences("Data", 0).getString("pairDevice", null))

        // These UUIDs are the service and characteristic the app subscribes to. 00002902 is the
        // standard BLE client characteristic configuration descriptor, which enabling
        // notifications writes to.
        val service = BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val ch = BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        ch.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
        service.addCharacteristic(ch)
        val gatts = shadowOf(timer).bluetoothGatts
        shadowOf(gatts[0]).addDiscoverableService(service)
        // Not simulateGattConnectionChange: it iterates the GATT list that BluetoothThread appends to meanwhile.
        shadowOf(gatts[0]).gattCallback.onConnectionStateChange(gatts[0], GATT_SUCCESS, STATE_CONNECTED)
        // BluetoothThread opens its own GATT connection on its own thread.
        for (i in 0 until 50) if (gatts.size < 2) Thread.sleep(100)
        // The loop waits up to about 5 s for the second GATT. If it never appears, this index
        // fails the test.
        val gatt = gatts[1]
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(ch)
        val callback = shadowOf(gatt).gattCallback
        callback.onConnectionStateChange(gatt, GATT_SUCCESS, STATE_CONNECTED)
        idle()
        assertEquals("가스타이머에 연결되었습니다!", f.connectionInformationTextView.text.toString())
        // Writing ENABLE_NOTIFICATION_VALUE to the descriptor shows the app subscribed once the
        // connection came up.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)

        // Ten outer and ten inner readings, each alternating between two values, so every list has
        // a known average.
        val outs = List(10) { 8388600 + it % 2 * 16 }
        val ins = List(10) { 5033160 + it % 2 * 10 }
        // A run is a start marker followed by the outer values and then the inner values, each
        // ended with CRLF and delivered as one characteristic change. The looper is idled after
        // each so the UI sees the readings in order.
        fun measure(start: String) = (listOf(start) + (outs + ins).map { "$it\r\n" }).forEach { payload ->
            ch.value = payload.toByteArray()
            callback.onCharacteristicChanged(gatt, ch, ch.value)
            idle()
        }
        measure("222")
        assertEquals("내부측정 결과\n누출이 감지되었습니다.\n정밀검사가 필요합니다.", f.connectionInformationTextView.text.toString())
        assertEquals("열림 : 0.25psi\n닫힘 : 0.125psi", f.dataInformationTextView.text.toString())
        // The inner run is judged unsafe, so today's row in the inner helper holds 0.
        assertEquals(Pair(a.today, 0), a.lcHelper.getLastEntry())
        // Notification id 1 carries the same verdict text the screen shows.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)!!
        assertEquals(f.connectionInformationTextView.text.toString(), posted.extras.getCharSequence(EXTRA_TEXT).toString())

        val request = server.takeRequest(5, SECONDS)!!
        assertEquals("/api/gsv/user/pressure/update", request.path)
        assertEquals("tok", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val pressure = body["pressure"].asJsonObject
        assertEquals("u1", body["userId"].asString)
        assertEquals(true, pressure["isInner"].asBoolean)
        assertEquals(mac, pressure["macAddress"].asString)
        // The uploaded lists must match the sent readings exactly and in order. The Kotlin list's
        // printed form with spaces removed equals Gson's JSON array text.
        assertEquals(outs.toString().replace(" ", ""), pressure["data"].asJsonObject["outList"].toString())
        assertEquals(ins.toString().replace(" ", ""), pressure["data"].asJsonObject["inList"].toString())

        // With the server gone, the outer run is still judged and the failed upload is logged on its thread.
        server.shutdown()
        measure("111")
        // The outer run goes to the outer helper, and the verdict is stored before and regardless
        // of the upload.
        assertEquals(Pair(a.today, 0), a.lcOHelper.getLastEntry())
        val failed = { ShadowLog.getLogsForTag("BluetoothThread").any { it.msg.startsWith("서버 전송 실패") } }
        // The upload fails on BluetoothThread's own thread, so the log line is polled for up to
        // about 5 s.
        for (i in 0 until 50) if (!failed()) Thread.sleep(100)
        assertTrue(failed())
    }

    @Test fun registeredTimerIsConnectedOnceAndReleasedWhenTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(BLUETOOTH)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val timer = adapter.getRemoteDevice("00:11:22:33:44:55")
        // The low-latency scan reports the timer again and again.
        repeat(2) { shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(timer, null, -50 - it, 0)) }
        // Saving the address beforehand makes the connect button use the registered timer instead
        // of showing the picker.
        app.getSharedPreferences("Data", 0).edit().putString("pairDevice", timer.address).commit()

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        a.navController.navigate(R.id.nav_leakcheck)
        idle()
        shadowOf(app).grantPermissions(*shadowOf(a).lastRequestedPermission.requestedPermissions)
        LeakcheckFragment.fragment.connectButton.performClick()
        idle()
        // Although the scanner reports the timer twice, only one GATT connection is opened.
        assertEquals(1, shadowOf(timer).bluetoothGatts.size)
        // Scanning stops once the timer is found.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty())
        controller.destroy()
        // Destroying the activity closes the GATT it opened.
        assertTrue(shadowOf(shadowOf(timer).bluetoothGatts[0]).isClosed)
    }

    @Test fun isSafeHoldsOnlyWithinFourThousandOfTheOuterAverage() {
        val f = LeakcheckFragment()
        fun safe(inner: Int, outer: Int) = f.isSafe(arrayListOf(inner, inner), arrayListOf(outer, outer))
        // The inner average may differ from the outer average by at most 4000 in either direction.
        // So 14000 and 6000 against 10000 give 1, while 14001 and 5999 give 0.
        assertEquals(listOf(1, 1, 0, 0), listOf(safe(14000, 10000), safe(6000, 10000), safe(14001, 10000), safe(5999, 10000)))
        // Empty lists give 0 (not safe) rather than dividing by zero.
        assertEquals(0, f.isSafe(arrayListOf(), arrayListOf()))
    }
}
