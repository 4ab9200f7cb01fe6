/*
 * Exercises the launch path from SplashActivity into MainActivity under Robolectric, with every
 * server call aimed at a local MockWebServer through gsv.server. Without a readable session file,
 * Main opens with no request. A saved session logs in with the saved token, fetches the user with
 * the fresh token, and rewrites the three local tables from the returned pressure and meter data.
 * A failed login still opens Main and keeps the existing rows. Other tests pin SplashActivity's
 * safety band and its Seoul dates, and check that each drawer item opens its screen. Teardown
 * removes the session file and databases, so every test starts empty.
 */
package com.belralin.gsv2

import android.app.Application
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.belralin.gsv2.classes.LeakCheckDBHelper
import com.belralin.gsv2.classes.LeakCheckOutterDBHelper
import com.belralin.gsv2.classes.MyDBHelper
import com.belralin.gsv2.ui.account.AccountFragment
import com.belralin.gsv2.ui.afterservice.AfterserviceFragment
import com.belralin.gsv2.ui.home.HomeFragment
import com.belralin.gsv2.ui.leakcheck.LeakcheckFragment
import com.belralin.gsv2.ui.usage.UsageFragment
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.time.Instant
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * This is the session file MainActivity reads the saved center URL from.
     */
    private val session get() = File(app.filesDir, ".gsvusrdat")
    private val server = MockWebServer()
    /**
     * Without the trailing slash, the URL matches serverAddress's form and can be saved as the
     * session's centerURL.
     */
    private val url get() = server.url("/").toString().removeSuffix("/")

    @Before fun setUp() {
        server.start()
        System.setProperty("gsv.server", url)
        // These static fields survive from one test to the next in the same process.
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
    }

    @After fun tearDown() {
        server.shutdown()
        System.clearProperty("gsv.server")
        session.delete()
        listOf("LeakcheckDB", "LeakcheckOutterDB", "groupDB").forEach { app.deleteDatabase(it) }
    }

    /**
     * Returns the first intent the splash starts, or null after 100 rounds of idling plus a 50 ms
     * sleep (about 5 s). The return inside let exits launch itself.
     */
    private fun launch(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Rows come ordered by id, so in insertion order, each as its two columns joined by a space,
     * for example "2000-01-01 7".
     */
    private fun rows(helper: SQLiteOpenHelper, table: String, cols: String) = helper.readableDatabase
        .rawQuery("SELECT $cols FROM $table ORDER BY id", null)
        .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getString(1)}" else null }.toList() }

    private fun seedMeter() = MyDBHelper(app).apply {
        // A marker row: the failed-login test expects it to survive, and the login test expects
        // the refill to remove it.
        writableDatabase.execSQL("INSERT INTO groupTBL (date, tkdydfid) VALUES ('2000-01-01', 7)"); close()
    }

    /**
     * centerURL points at the same server, so the calls made through postAddress and through the
     * main server share one reply queue.
     */
    private fun saveSession() = session.writeText("""{"centerURL":"$url","token":"saved","id":"u1"}""")

    /**
     * Wraps data in a code-200 envelope shaped like Result.
     */
    private fun reply(data: String) = MockResponse().setBody("""{"code":200,"message":"ok","data":$data}""")

    @Test fun withoutReadableSessionOpensMain() {
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        // An empty file and cut-off JSON both count as unreadable.
        for (broken in listOf("", "{\"centerURL\":")) {
            session.writeText(broken)
            assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        }
        // Without a usable session, no login request is sent at all.
        assertEquals(0, server.requestCount)
    }

    @Test fun savedSessionLogsInRefillsTablesAndOpensMain() {
        seedMeter()
        saveSession()
        server.enqueue(reply("""{"id":"acc","loginTime":0,"timeOut":0,"token":"fresh"}"""))
        // The template takes isInner, the time in ms and the inList value. outList is always
        // 10000.
        val press = """{"isInner":%s,"time":%d,"macAddress":"m","data":{"outList":[10000],"inList":[%d]}}"""
        // The inner reading at 0 ms has 13000 in, 3000 away from 10000, so it is safe: 1 on
        // 1970-01-01. The outer reading at 86400000 ms, one day later, has 15000 in, 5000 away, so
        // it is not: 0 on 1970-01-02.
        server.enqueue(reply("""{"userId":"u1","userName":"Kim","telePhone":"010","registrationDate":0,
            "asData":{"size":0,"data":[]},
            "pressData":{"size":2,"data":[${press.format("true", 0L, 13000)},${press.format("false", 86400000L, 15000)}]},
            "meterData":{"size":2,"data":[{"time":10694218240,"data":456,"picture":""},{"time":6399250944,"data":123,"picture":""}]}}"""))
        // The reply lists 456 before 123, yet the rows store 123 first. The two times differ by
        // exactly 4294967296 ms, and full 64-bit times map them to 1970-05-05 and 1970-03-16 in
        // Seoul.
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        // Login sends the saved token in the query. The user fetch then carries the token from the
        // login reply in Authorization, not the saved one.
        assertEquals("/api/gsv/user/login?token=saved", server.takeRequest(1, SECONDS)!!.path)
        val get = server.takeRequest(1, SECONDS)!!
        assertEquals("/api/gsv/user?userId=u1" to "fresh", get.path to get.getHeader("Authorization"))
        assertEquals("u1", MainActivity.selectUser.userId)
        // The seeded 2000-01-01 meter row is gone, so restoring a user wipes the tables before
        // refilling them.
        assertEquals(listOf("1970-01-01 1"), rows(LeakCheckDBHelper(app), "leakcheckTable", "date, isSafe"))
        assertEquals(listOf("1970-01-02 0"), rows(LeakCheckOutterDBHelper(app), "leakcheckOutterTable", "date, isSafe"))
        // The two readings share the low 32 bits of their times.
        assertEquals(listOf("1970-03-16 123", "1970-05-05 456"), rows(MyDBHelper(app), "groupTBL", "date, tkdydfid"))
    }

    @Test fun failedAutoLoginStillOpensMainAndKeepsTables() {
        seedMeter()
        saveSession()
        // A 401 reply leaves loginAccount null.
        server.enqueue(MockResponse().setBody("""{"code":401,"message":"expired","data":null}"""))
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        assertNull(MainActivity.loginAccount)
        // With the server shut down, the second login fails to connect. Main still opens, and the
        // seeded row stays.
        server.shutdown()
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
        assertEquals(listOf("2000-01-01 7"), rows(MyDBHelper(app), "groupTBL", "date, tkdydfid"))
    }

    @Test fun safetyBandAndKstDates() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        // A difference of exactly 4000 either way is safe and 4001 is not. An empty list gives 0.
        assertEquals(listOf(1, 1, 0, 0, 0), listOf(
            splash.isSafe(listOf(10000), listOf(14000)), splash.isSafe(listOf(14000), listOf(10000)),
            splash.isSafe(listOf(10000), listOf(14001)), splash.isSafe(listOf(14001), listOf(10000)),
            splash.isSafe(emptyList(), listOf(10000))))
        // 14:59:59Z is 23:59:59 in Seoul (UTC+9), so one second later the date turns to the 16th.
        assertEquals(listOf("1970-01-01", "2024-03-15", "2024-03-16"),
            listOf(0L, Instant.parse("2024-03-15T14:59:59Z").toEpochMilli(), Instant.parse("2024-03-15T15:00:00Z").toEpochMilli())
                .map { splash.formatTimestampToKST(it) })
    }

    @Test fun drawerItemsOpenTheirScreens() {
        // On SDK levels where bluetoothPermitted checks these two permissions, it then finds them
        // granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.findViewById<NavigationView>(R.id.nav_view)!!.menu
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        mapOf(R.id.nav_usage to UsageFragment::class.java, R.id.nav_leakcheck to LeakcheckFragment::class.java,
            R.id.nav_afterservice to AfterserviceFragment::class.java, R.id.nav_login to AccountFragment::class.java,
            R.id.nav_home to HomeFragment::class.java).forEach { (id, screen) ->
            menu.performIdentifierAction(id, 0)
            // Idling lets the navigation commit before the destination and the primary fragment
            // are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(id, main.navController.currentDestination!!.id)
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
        }
    }
}
