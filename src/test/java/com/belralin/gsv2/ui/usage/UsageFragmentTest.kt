/*
 * Robolectric tests of the usage screen. Before each test a fresh MainActivity is built with its
 * static login and selected-user fields cleared. Readings go into the activity's database through
 * read, and openUsage navigates to the usage destination and returns the fragment. The tests then
 * check that fragment's calendar grid, chart and texts, its FAB, and the average that getAverage
 * derives from the stored readings.
 */
package com.belralin.gsv2.ui.usage

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.belralin.gsv2.CameraActivity
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.Meter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class UsageFragmentTest {
    lateinit var a: MainActivity

    /**
     * loginAccount and selectUser are accessed on the class, so they outlive one activity;
     * clearing them keeps one test's login state out of the next.
     */
    @Before fun start() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After fun clean() {
        // Deleting these databases keeps readings stored by one test out of the next test's
        // activity.
        listOf("LeakcheckDB", "LeakcheckOutterDB", "groupDB").forEach { a.deleteDatabase(it) }
    }

    /**
     * The reading is stamped at noon Seoul time on date d with value v, so its instant falls on
     * that same calendar day in that zone.
     */
    private fun read(d: LocalDate, v: Long) =
        a.addDataIntoDB(Meter(d.atTime(12, 0).atZone(ZoneId.of("Asia/Seoul")).toInstant().toEpochMilli(), v, "0"))

    private fun openUsage(): UsageFragment {
        a.navController.navigate(R.id.nav_usage)
        // The navigation's fragment work is queued on the paused main looper, and idling runs it
        // so the fragment exists and has resumed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as UsageFragment
    }

    @Test fun calendarAndTextShowStoredReadings() {
        val today = a.today
        read(today.minusMonths(1).withDayOfMonth(1), 100)
        read(today, 400)
        val u = openUsage()
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy년 MM월")), u.monthTextView.text.toString())
        // Rendered at create and at resume: the weekday labels and one cell a day, once.
        assertEquals(7 + today.lengthOfMonth(), u.gridLayout.childCount)
        assertTrue(u.gridLayout.children.any { it is LinearLayout &&
            (it.getChildAt(0) as TextView).text == "${today.dayOfMonth}" && (it.getChildAt(1) as TextView).text == "400" })
        // Chart x values are zero-based days of the month, so for the 15th the entry sits at x 14.
        assertTrue(u.lineChart.data.getDataSetByIndex(0).entries.any { it.x == today.dayOfMonth - 1f && it.y == 400f })
        assertEquals("이번 달 사용량은 400 입니다.", u.predictionTextView.text.toString())
        assertEquals("(마지막 측정일 ${today.monthValue}월 ${today.dayOfMonth}일 기준)", u.dailyAverageTextView.text.toString())
    }

    @Test fun fabOpensCamera() {
        openUsage().fab.performClick()
        // Robolectric records the started intent instead of launching it, which is why the next
        // started activity can be inspected.
        assertEquals(CameraActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test fun averageIsDailyGrowthFromTheLastReadingBeforeTheMonth() {
        val u = openUsage()
        assertEquals(0L, u.getAverage())
        assertEquals("이번 달엔 사용량을 측정하지 않았습니다.", u.predictionTextView.text.toString())
        read(LocalDate.of(2024, 2, 25), 100)
        read(LocalDate.of(2024, 3, 10), 170)
        // 190 - 100 gives the 90 in the comment below, so of the two readings dated 03-10, the one
        // stored last is used.
        read(LocalDate.of(2024, 3, 10), 190)
        // firstDateInDB was read while the database was still empty, so it is reloaded after the
        // inserts.
        u.firstDateInDB = u.getFirstData()
        // Setting startday pins the month to March 2024 whatever today is.
        a.startday = LocalDate.of(2024, 3, 20)
        // 90 over the 14 days from 02-25 to 03-10, truncated
        assertEquals(6L, u.getAverage())
        // After the call, firsttkdydfid holds 100, the value of the 02-25 reading.
        assertEquals(100L, u.firsttkdydfid)
        // the month starts before the first reading: the search stops there, start and end meet
        a.startday = LocalDate.of(2024, 2, 27)
        assertEquals(0L, u.getAverage())
        assertEquals(LocalDate.of(2024, 2, 25), u.firstDate)
    }
}
