/*
 * Checks the home screen's five-month strip of leak-check results and its latest-check line.
 * Checks are stored with addDataIntoDB and judged on the date they carry, and the home fragment is
 * reopened to redraw. Each strip cell reads "inner | outer", with √ for safe, X for not safe and ?
 * for no data in that month. The last test calls the month helpers directly, with dates across a
 * year end and a leap February.
 */
package com.belralin.gsv2.ui.home

import android.os.Looper
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.PressData
import com.belralin.gsv2.classes.Pressure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    lateinit var a: MainActivity

    @Before fun start() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After fun clean() {
        listOf("LeakcheckDB", "LeakcheckOutterDB", "groupDB").forEach { a.deleteDatabase(it) }
    }

    /**
     * Each check is stamped at noon Seoul time on the given day. A safe one stores lists of 100
     * and 100, and an unsafe one stores 0 and 9000. Their gap of 9000 exceeds the 4000 that isSafe
     * allows.
     */
    private fun check(d: LocalDate, inner: Boolean, safe: Boolean) = a.addDataIntoDB(Pressure(inner,
        d.atTime(12, 0).atZone(ZoneId.of("Asia/Seoul")).toInstant().toEpochMilli(), "AA:BB",
        if (safe) PressData(listOf(100), listOf(100)) else PressData(listOf(0), listOf(9000))))

    /**
     * Moving away and back recreates the fragment, so it reads the new rows.
     * HomeFragment.homeFragment then points at the new instance.
     */
    private fun reopenHome(): HomeFragment {
        a.navController.navigate(R.id.nav_usage)
        a.navController.navigate(R.id.nav_home)
        shadowOf(Looper.getMainLooper()).idle()
        return HomeFragment.homeFragment
    }

    /**
     * Formats a date the way the latest-check line starts, the month number and then the day, each
     * followed by its localized suffix.
     */
    private fun day(d: LocalDate) = "${d.monthValue}${a.getString(R.string.month)} ${d.dayOfMonth}${a.getString(R.string.day)}"

    @Test fun stripAndLatestLineShowStoredChecksAndButtonsMoveTheStrip() {
        assertEquals(a.getString(R.string.notchecked), HomeFragment.homeFragment.notchecked.text.toString())
        val today = a.today
        check(today, true, true)
        check(today.minusMonths(2).withDayOfMonth(1), false, false)
        val h = reopenHome()
        // The strip starts four months back, so gatsu5 is this month and gatsu3, two months back,
        // holds the unsafe outer check.
        assertEquals("${today.minusMonths(4).monthValue}월", h.gatsu1.text.toString())
        assertEquals("?  |  X", h.gatsu3value.text.toString())
        assertEquals("?  |  ?", h.gatsu4value.text.toString())
        assertEquals("√  |  ?", h.gatsu5value.text.toString())
        assertEquals(day(today) + "\n" + a.getString(R.string.home3), h.notchecked.text.toString())

        // One step back makes gatsu1 five months ago, gatsu4 the unsafe month and gatsu5 last
        // month, with nothing stored.
        h.sakugatsuButton.performClick()
        assertEquals("${today.minusMonths(5).monthValue}월", h.gatsu1.text.toString())
        assertEquals("?  |  X", h.gatsu4value.text.toString())
        assertEquals("?  |  ?", h.gatsu5value.text.toString())
        // Two steps forward from there move the strip one month past today, so today's safe inner
        // check sits in gatsu4.
        h.raigatsuButton.performClick()
        h.raigatsuButton.performClick()
        assertEquals("${today.plusMonths(1).monthValue}월", h.gatsu5.text.toString())
        assertEquals("√  |  ?", h.gatsu4value.text.toString())
    }

    @Test fun latestLineReportsOuterOnlyAndBoth() {
        val today = a.today
        check(today, false, false)
        assertEquals(day(today) + "\n" + a.getString(R.string.home2), reopenHome().notchecked.text.toString())
        check(today, true, true)
        assertEquals(day(today) + a.getString(R.string.home5) + day(today) + a.getString(R.string.home8),
            reopenHome().notchecked.text.toString())
    }

    @Test fun monthEndsAndMonthResultsAcrossYears() {
        val h = HomeFragment.homeFragment
        // A date already on the month's last day maps to itself, and 2024 being a leap year gives
        // February 29.
        assertEquals(LocalDate.of(2023, 12, 31), h.getLastDateOfMonth(LocalDate.of(2023, 12, 10)))
        assertEquals(LocalDate.of(2024, 1, 31), h.getLastDateOfMonth(LocalDate.of(2024, 1, 31)))
        assertEquals(LocalDate.of(2024, 2, 29), h.getLastDateOfMonth(LocalDate.of(2024, 2, 10)))
        check(LocalDate.of(2023, 12, 31), true, true)
        check(LocalDate.of(2024, 1, 1), true, false)
        check(LocalDate.of(2024, 2, 1), false, true)
        check(LocalDate.of(2024, 2, 29), false, false)
        // Dec 2023 has one safe inner check, so the result is 1. Jan 2024's single inner check is
        // unsafe, giving 0.
        assertEquals(1, h.getLastDataFromMonth(LocalDate.of(2023, 12, 5), true))
        assertEquals(0, h.getLastDataFromMonth(LocalDate.of(2024, 1, 20), true))
        // the newest day of the month decides
        assertEquals(0, h.getLastDataFromMonth(LocalDate.of(2024, 2, 3), false))
        assertNull(h.getLastDataFromMonth(LocalDate.of(2024, 3, 1), false))
        assertNull(h.getLastDataFromMonth(LocalDate.of(2023, 11, 30), true))

        // A start on Oct 31 must still step through Nov, Dec, Jan and Feb despite Nov having 30
        // days. So gatsu4 is January and gatsu3, 4 and 5 show Dec's safe inner, Jan's unsafe inner
        // and Feb's newest outer, which is unsafe.
        a.homefragStartday = LocalDate.of(2023, 10, 31)
        h.renderCalendars()
        assertEquals("1월", h.gatsu4.text.toString())
        assertEquals("√  |  ?", h.gatsu3value.text.toString())
        assertEquals("X  |  ?", h.gatsu4value.text.toString())
        assertEquals("?  |  X", h.gatsu5value.text.toString())
    }
}
