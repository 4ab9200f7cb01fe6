/*
 * Builds the home screen, which shows a greeting, a five-month strip of check results and a text
 * about the most recent check. onCreateView binds the views and wires two buttons that move the
 * shared mainActivity.homefragStartday back or forward by one month. It then fills every view.
 * renderCalendars and the status text both use getLastDataFromMonth, which looks up a month in
 * lcHelper (inner) or lcOHelper (outer). The month shown always comes from the MainActivity field,
 * so it stays the same when this fragment's view is rebuilt.
 */
package com.belralin.gsv2.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.databinding.FragmentHomeBinding
import com.belralin.gsv2.ui.home.launcher.LauncherFragment

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date

class HomeFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is nulled there so the
     * destroyed view tree is not kept alive.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside that window, so the view fields below must only be touched while the
     * view exists.
     */
    private val binding get() = _binding!!
    lateinit var mainActivity : MainActivity
    lateinit var launcherFragment : LauncherFragment

    // Components

    lateinit var greetingTextView : TextView
    lateinit var yearmonthTextView : TextView
    lateinit var gatsu1 : TextView
    lateinit var gatsu2 : TextView
    lateinit var gatsu3 : TextView
    lateinit var gatsu4 : TextView
    lateinit var gatsu5 : TextView
    lateinit var gatsu1value : TextView
    lateinit var gatsu2value : TextView
    lateinit var gatsu3value : TextView
    lateinit var gatsu4value : TextView
    lateinit var gatsu5value : TextView
    lateinit var notchecked : TextView
    lateinit var gotoLeakcheck : TextView
    lateinit var sakugatsuButton : Button
    lateinit var raigatsuButton : Button

    companion object {
        /**
         * Set to the latest instance each time onCreateView runs, so other code can reach the
         * current home screen without a reference.
         */
        lateinit var homeFragment : HomeFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        // The cast fails with an exception if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = activity as MainActivity
        homeFragment = this

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        greetingTextView = binding.greetingTextView
        yearmonthTextView = binding.yearmonthTextView
        gatsu1 = binding.gatsu1
        gatsu2 = binding.gatsu2
        gatsu3 = binding.gatsu3
        gatsu4 = binding.gatsu4
        gatsu5 = binding.gatsu5
        gatsu1value = binding.gatsu1value
        gatsu2value = binding.gatsu2value
        gatsu3value = binding.gatsu3value
        gatsu4value = binding.gatsu4value
        gatsu5value = binding.gatsu5value
        notchecked = binding.notchecked
        gotoLeakcheck = binding.gotoLeakcheck
        sakugatsuButton = binding.sakugatsuButton
        raigatsuButton = binding.raigatsuButton

        sakugatsuButton.setOnClickListener {
            // Subtracting the day-of-month lands on the last day of the previous month, e.g.
            // 2024-05-15 minus 15 days gives 2024-04-30. This keeps homefragStartday pinned to a
            // month end.
            mainActivity.homefragStartday = mainActivity.homefragStartday.minusDays(mainActivity.homefragStartday.dayOfMonth.toLong())
            renderCalendars()
        }
        raigatsuButton.setOnClickListener {
            // Going forward two months and then back to the previous month's end gives a net step
            // of one month, e.g. 2024-05-15 to 2024-07-15 to 2024-06-30.
            mainActivity.homefragStartday = mainActivity.homefragStartday.plusMonths(2)
            mainActivity.homefragStartday = mainActivity.homefragStartday.minusDays(mainActivity.homefragStartday.dayOfMonth.toLong())
            renderCalendars()
        }

        gotoLeakcheck.visibility = View.GONE

        renderGreetings()
        renderCalendars()

        // Each call returns null when no entry was found for the current month in that helper. The
        // four branches below pick a message from which of the two calls found data.
        val isSafe = getLastDataFromMonth(mainActivity.today, true)
        val isSafeOutter = getLastDataFromMonth(mainActivity.today, false)


        if(isSafe == null && isSafeOutter == null){
            notchecked.text = getString(R.string.notchecked)
        } else if (isSafe == null){ // outer data only
            // The date shown comes from the helper's last entry overall, not from the month that
            // was just checked.
            val d = mainActivity.lcOHelper.getLastEntry()
            if(d != null) {
                val date = d.first
                val isSafe2 = d.second
                if(isSafe2 == 1){
                    notchecked.text = "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}\n${getString(R.string.home1)}"
                } else {
                    notchecked.text = "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}\n${getString(R.string.home2)}"
                }
            }
        } else if (isSafeOutter == null){ // inner data only
            val d = mainActivity.lcHelper.getLastEntry()
            if(d != null) {
                val date = d.first
                val isSafe2 = d.second
                if(isSafe2 == 1){
                    notchecked.text = "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}\n${getString(R.string.home3)}"
                } else {
                    notchecked.text = "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}\n${getString(R.string.home4)}"
                }
            }
        } else { // both
            val innerEntry = mainActivity.lcHelper.getLastEntry()
            val outerEntry = mainActivity.lcOHelper.getLastEntry()
            // Inner and outer messages are appended with no separator between them. The home5 to
            // home8 strings carry whatever spacing the text needs.
            var outputText = ""
            if(innerEntry != null) {
                val date = innerEntry.first
                val isSafe2 = innerEntry.second
                if(isSafe2 == 1){
                    outputText += "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}${getString(R.string.home5)}"
                } else {
                    outputText += "${date.monthValue}${getString(R.string.month)} ${date.dayOfMonth}${getString(R.string.day)}${getString(R.string.home6)}"
                }
            }
            if(outerEntry != null) {
                val date2 = outerEntry.first
                val isSafe3 = outerEntry.second
                if(isSafe3 == 1){
                    outputText += "${date2.monthValue}${getString(R.string.month)} ${date2.dayOfMonth}${getString(R.string.day)}${getString(R.string.home7)}"
                } else {
                    outputText += "${date2.monthValue}${getString(R.string.month)} ${date2.dayOfMonth}${getString(R.string.day)}${getString(R.string.home8)}"
                }
            }
            notchecked.text = outputText
        }


        return root
    }

    fun renderGreetings(){
        if(MainActivity.selectUser == null){
            greetingTextView.text = getString(R.string.home9)
            yearmonthTextView.text = getString(R.string.home10)
        } else {
            greetingTextView.text = "${MainActivity.selectUser!!.userName}${getString(R.string.home11)}"
            // Formats the registration date as a yyyy-MM-dd string in the default time zone and
            // parses it back to a LocalDate. It then adds one to the days counted up to today
            // before filling the home12 format.
            yearmonthTextView.text = String.format(getString(R.string.home12),  mainActivity.daysBetween(LocalDate.parse(SimpleDateFormat("yyyy-MM-dd").format(
                Date(MainActivity.selectUser!!.registrationDate)), DateTimeFormatter.ISO_DATE), mainActivity.today)+1)
        }
    }

    fun renderCalendars(){
        // The five labels show the months from homefragStartday onward. plusMonths clamps the day
        // to the target month's length, so a start of 01-31 still gives February as the next
        // label.
        gatsu1.text = "${mainActivity.homefragStartday.monthValue}${getString(R.string.month)}"
        gatsu2.text = "${mainActivity.homefragStartday.plusMonths(1).monthValue}${getString(R.string.month)}"
        gatsu3.text = "${mainActivity.homefragStartday.plusMonths(2).monthValue}${getString(R.string.month)}"
        gatsu4.text = "${mainActivity.homefragStartday.plusMonths(3).monthValue}${getString(R.string.month)}"
        gatsu5.text = "${mainActivity.homefragStartday.plusMonths(4).monthValue}${getString(R.string.month)}"

        var outputText : String = ""
        // Each value row reads as "inner  |  outer": "?" means no entry, "√" means the stored
        // value is 1, and "X" means any other value.
        var isSafe = getLastDataFromMonth(mainActivity.homefragStartday, true)
        outputText += when(isSafe){
            null -> "?"
            1 -> "√"
            else -> "X"
        }
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday, false)
        outputText += when(isSafe){
            null -> "  |  ?"
            1 -> "  |  √"
            else -> "  |  X"
        }
        gatsu1value.text = outputText

        outputText = ""
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(1), true)
        outputText += when(isSafe){
            null -> "?"
            1 -> "√"
            else -> "X"
        }
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(1), false)
        outputText += when(isSafe){
            null -> "  |  ?"
            1 -> "  |  √"
            else -> "  |  X"
        }
        gatsu2value.text = outputText

        outputText = ""
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(2), true)
        outputText += when(isSafe){
            null -> "?"
            1 -> "√"
            else -> "X"
        }
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(2), false)
        outputText += when(isSafe){
            null -> "  |  ?"
            1 -> "  |  √"
            else -> "  |  X"
        }
        gatsu3value.text = outputText

        outputText = ""
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(3), true)
        outputText += when(isSafe){
            null -> "?"
            1 -> "√"
            else -> "X"
        }
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(3), false)
        outputText += when(isSafe){
            null -> "  |  ?"
            1 -> "  |  √"
            else -> "  |  X"
        }
        gatsu4value.text = outputText

        outputText = ""
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(4), true)
        outputText += when(isSafe){
            null -> "?"
            1 -> "√"
            else -> "X"
        }
        isSafe = getLastDataFromMonth(mainActivity.homefragStartday.plusMonths(4), false)
        outputText += when(isSafe){
            null -> "  |  ?"
            1 -> "  |  √"
            else -> "  |  X"
        }
        gatsu5value.text = outputText
    }

    /**
     * Starts at the month's last day and steps back one day at a time down to day 1.
     * It stops at the first day for which the chosen helper's getMaxIdIsSafe returns a value, so
     * the newest day with data decides the month's result. It returns null when no day gave a
     * value.
     */
    fun getLastDataFromMonth(date: LocalDate, inner: Boolean) : Int? {
        var tmp = getLastDateOfMonth(date)
        var isSafe : Int? = null
        while(tmp.monthValue == date.monthValue){
            isSafe = if(inner) mainActivity.lcHelper.getMaxIdIsSafe(tmp) else mainActivity.lcOHelper.getMaxIdIsSafe(tmp)
            if(isSafe != null) break
            tmp = tmp.minusDays(1)
        }
        return isSafe
    }

    /**
     * Moves one month ahead and subtracts that date's day-of-month, which gives the last day of
     * the input month. For example, 2024-02-10 becomes 2024-03-10, and subtracting 10 days gives
     * 2024-02-29. For 2024-01-31, adding a month clamps to 2024-02-29, and subtracting 29 days
     * gives 2024-01-31.
     */
    fun getLastDateOfMonth(date: LocalDate) : LocalDate {
        val tmp = date.plusMonths(1)
        return tmp.minusDays(tmp.dayOfMonth.toLong())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, any call to renderCalendars or renderGreetings still reads the
        // lateinit view fields, which keep pointing at the old views.
        _binding = null
    }
}
