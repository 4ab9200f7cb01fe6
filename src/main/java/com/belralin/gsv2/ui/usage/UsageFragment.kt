/*
 * Shows a month calendar and a line chart of per-day values read from the SQLite table "groupTBL"
 * through mainActivity.myHelper. onCreateView binds the views, stores the date of the row with id
 * 1 in firstDateInDB, then calls calendarRenderer, which onResume calls again. calendarRenderer
 * first calls getAverage, which sets firstDate and firsttkdydfid as side effects that the rest of
 * the render reads. It then walks each day of mainActivity.startday's month, querying
 * getDataByDate once per day to add a grid cell and, for measured days up to today, a chart point.
 * The floating action button opens CameraActivity.
 */
package com.belralin.gsv2.ui.usage

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belralin.gsv2.CameraActivity
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.databinding.FragmentUsageBinding
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UsageFragment : Fragment() {

    private var _binding: FragmentUsageBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView by casting the host activity; it supplies startday, today, myHelper
     * and daysBetween to every method here.
     */
    lateinit var mainActivity:MainActivity

    lateinit var monthTextView:TextView
    lateinit var gridLayout:GridLayout
    lateinit var lineChart:LineChart
    lateinit var fab:FloatingActionButton
    lateinit var predictionTextView: TextView
    lateinit var dailyAverageTextView:TextView

    override fun onResume() {
        super.onResume()
        calendarRenderer()
    }

    /**
     * Set once in onCreateView from getFirstData. While null, getAverage returns 0 at once,
     * leaving firstDate at day 1 of the month and firsttkdydfid unchanged.
     */
    var firstDateInDB:LocalDate?=null // id가 1인 (가장 처음 저장된) 데이터의 날짜
    var firstDate:LocalDate?=null // 이번 달 1일 또는 그 이전 중, 가장 최근에 측정값이 존재하는 날짜.

    /**
     * Only toggles visibility; GONE also frees the button's layout space.
     */
    fun fabonOff(b:Boolean)
    {
        if(b==true) {
            fab.visibility = View.VISIBLE
        }
        else{
            fab.visibility = View.GONE
        }
    }

    /**
     * Holds the first row's tkdydfid on firstDate, found by getAverage; calendarRenderer uses it
     * as its starting value and in the month-end projection.
     */
    var firsttkdydfid:Long=0

    /**
     * Finds a start date by searching backward from day 1 of startday's month and an end date by
     * searching backward from startday, each clamped at firstDateInDB. It returns (last -
     * firsttkdydfid) divided by daysBetween(firstDate, enddate). For example, 100 at the start and
     * 400 at the end, with daysBetween returning 10, gives 30.
     */
    fun getAverage():Long{
        var last = 1.toLong()
        // 이번 달 1일부터 거꾸로 측정결과가 존재하는 날을 찾음.
        var enddate = mainActivity.startday
        // Day 1 of startday's month: the 15th minus 14 days is the 1st.
        firstDate = mainActivity.startday.minusDays(mainActivity.startday.dayOfMonth.toLong()-1)


        // Returning here keeps the firstDateInDB!! reads below from throwing when the table has no
        // row with id 1.
        if (firstDateInDB==null)
            return 0
        while (true) {
            // Once the search passes the first stored date, it stops there and firsttkdydfid keeps
            // whatever value it already held.
            if(firstDate!!.isBefore(firstDateInDB!!))
            {
                firstDate = firstDateInDB!!
                break
            }
            val dataList = getDataByDate(firstDate!!)
            var asdf = false


            for (data in dataList) {
                asdf=true

                val tkdydfid = data["tkdydfid"]
                this.firsttkdydfid=tkdydfid.toString().toLong()
                // Only the first row of that day is read.
                break
            }

            if(asdf==true)
                break

            firstDate = firstDate!!.minusDays(1)
        }



        // startday 이전에 존재하는 기록들중 가장 최근의 tkdydfid를 기록함.
        while (true) {
            if(enddate.isBefore(firstDateInDB!!))
            {
                enddate = firstDateInDB!!
                break
            }
            val dataList = getDataByDate(enddate)
            var asdf = false



            // Unlike the start search, every row of the day is visited, so the last one returned
            // sets last.
            for (data in dataList) {
                asdf = true
                val tkdydfid = data["tkdydfid"]

                last=tkdydfid.toString().toLong()
            }
            if(asdf==true)
                break
            enddate = enddate.minusDays(1)
        }


        // When both searches land on the same date, the result is 0 and daysBetween is never
        // called.
        if(enddate.isEqual(firstDate!!))
        {
            return 0
        }
        else
        {
            // Float division, then toLong truncates toward zero, so 7 over 2 days gives 3.
            val minusData = (last-firsttkdydfid).toFloat()/mainActivity.daysBetween(firstDate!!, enddate)

            return minusData.toLong()
        }
    }

    fun calendarRenderer(){
        // Row 0's seven weekday labels stay; the day cells of an earlier render go.
        gridLayout.removeViews(7, gridLayout.childCount - 7)
        monthTextView.text = mainActivity.startday.format(DateTimeFormatter.ofPattern("yyyy년 MM월"))
        val entries_BeforeToday = ArrayList<Entry>()
        val entries_AfterToday = ArrayList<Entry>()
        // Must run before the next line, because getAverage sets firsttkdydfid; averageTkdydfid
        // itself is only logged.
        var averageTkdydfid:Long = getAverage()
        var tkdydfid:Long = firsttkdydfid
        var lasttkdydfid:Long=0

        val entireList = mutableListOf<Map<String, Any>>()

        // Day 1 of the month minus 30 more days; from the 15th this subtracts 44 days.
        var tmpDate = mainActivity.startday.minusDays(mainActivity.startday.dayOfMonth.toLong()-1+30)

        // DayOfWeek runs Monday 1 to Sunday 7, so %7 maps Sunday to 0 and gives day 1's column in
        // a grid that starts on Sunday.
        val startdydlf = mainActivity.startday.minusDays(mainActivity.startday.dayOfMonth.toLong()-1).dayOfWeek.value%7
        Log.d("MainActivity","firsttkdydfid : $firsttkdydfid")


        var tmpdydlf:Int
        var tmpIsToday:Boolean
        var row:Int


        // 이번 달 1일의 30일 전 ~ startday 전날까지의 모든 측정결과를 entireList에 저장.
        var lastDate = tmpDate.minusDays(1)
        val endDate = mainActivity.startday

        while (true) {
            // The window ends just before startday, which is itself not read here.
            if(tmpDate==endDate)
            {
                break
            }
            Log.d("T", tmpDate.toString())
            val dataList = getDataByDate(tmpDate)


            for (data in dataList) {
                entireList.add(data)
                val id = data["id"]
                val date = data["date"]
                val tkdydfid = data["tkdydfid"]

                Log.d("MainActivivty", "ID: $id, 날짜: $date, 사용량: $tkdydfid")
            }
            tmpDate=tmpDate.plusDays(1)
        }

        Log.d("Entire", entireList.toList().toString())

        tmpDate = mainActivity.startday.minusDays(mainActivity.startday.dayOfMonth.toLong()-1)
        while(tmpDate.monthValue==mainActivity.startday.monthValue) { // 같은달에 대해서만 확인하기 때문에. day를 loop돌 것이기 때문에 tmpDate의 month가 변경된다면 반복문을 끝냄

            tmpdydlf = tmpDate.dayOfWeek.value
            tmpIsToday = tmpDate.isEqual(mainActivity.today)
            val dataList = getDataByDate(tmpDate)
            // Week row of the day. If day 1 is a Wednesday, startdydlf is 3: day 1 gives 3/7=0 and
            // day 5 (Sunday) gives 7/7=1.
            row = ((tmpDate.dayOfMonth) + startdydlf - 1) / 7


            var asdf = false

            for (data in dataList) {
                asdf = true
                val id = data["id"]
                val date = data["date"]
                val amount = data["tkdydfid"]
                Log.d("MainActivivty", "ID: $id, 날짜: $date, 사용량: $amount")
                // With several rows on a day, the last one wins; with none, the value is reset to
                // 0 below.
                tkdydfid = data["tkdydfid"].toString().toLong()
            }

            if(asdf==false)
            {
                tkdydfid=0.toLong()
            }
            else{
                // Tracks the latest measured day. It starts the day before the 30-day window, so
                // it stays outside this month when the month has no rows.
                lastDate=tmpDate
                Log.d("Avg", averageTkdydfid.toString())
                Log.d("date", firstDate.toString())
                lasttkdydfid = tkdydfid
            }
            // tmpdydlf%7 puts Sunday in column 0 and Saturday in column 6; row+1 makes the cells
            // start at grid row 1.
            addDayDataIntoCalendar(tmpDate, tkdydfid, tmpIsToday, tmpdydlf%7, row+1)
            if(tmpDate.isAfter(mainActivity.today)==false && tkdydfid.toInt()!=0){ // 오늘 이전 날짜이고 tkdydfid가 0이 아닐 때에만

                // Int minus Float yields Float, so day 1 plots at x=0; the value is plotted as its
                // absolute value.
                entries_BeforeToday.add(Entry((tmpDate.dayOfMonth-1.toFloat()),Math.abs(tkdydfid).toFloat() ))
            }
            tmpDate=tmpDate.plusDays(1)

        }

        // 이번 달 말일의 예상 사용량 구하기

        var last = lasttkdydfid + ((lasttkdydfid-firsttkdydfid)/30).toFloat()*(30-lastDate.dayOfMonth)
        Log.d("last", last.toString())
                // The factor counts the days from the last measured day to day 30. With
                // lasttkdydfid 400 and firsttkdydfid 100 measured last on day 20, Long division
                // gives 300/30=10, and 400+10*10=500, placed at x=35.
                entries_BeforeToday.add(Entry((35.toFloat()),last ))
        // 최근 측정일이 이번달 내에 있지 않다면, 측정하지 않았다는 문구를 띄우고 주석을 "" 으로 함.
        if(lastDate.year==mainActivity.today.year && lastDate.monthValue==mainActivity.today.monthValue){
            // Shows the last measured day's raw value, not the projection computed above.
            predictionTextView.text = "이번 달 사용량은 " + lasttkdydfid + " 입니다."
            dailyAverageTextView.text = "(마지막 측정일 "+lastDate.monthValue+"월 "+lastDate.dayOfMonth + "일 기준)"
        }else{
            predictionTextView.text = "이번 달엔 사용량을 측정하지 않았습니다."
            dailyAverageTextView.text = ""
        }




        // Create data set (1. BeforeToday    2. AfterToday
        val dataSet_BeforeToday = LineDataSet(entries_BeforeToday, "사용량") // Line is solid
        val dataSet_AfterToday = LineDataSet(entries_AfterToday, "예상 사용량") // Line is dotted

        dataSet_BeforeToday.setColor(Color.GREEN)
        dataSet_BeforeToday.setLineWidth(3f)
        dataSet_BeforeToday.setCircleColor(Color.GREEN)
        dataSet_BeforeToday.setDrawCircleHole(false)
        dataSet_BeforeToday.setCircleRadius(1.5f)
        dataSet_BeforeToday.setDrawValues(false)

        dataSet_AfterToday.setColor(Color.GREEN)
        dataSet_AfterToday.setLineWidth(3f)
        dataSet_AfterToday.setCircleColor(Color.GREEN)
        dataSet_AfterToday.setDrawCircleHole(false)
        dataSet_AfterToday.setCircleRadius(1f)
        dataSet_AfterToday.setDrawValues(false)
        // Dash length 0.1, gap 1, phase 0.
        dataSet_AfterToday.enableDashedLine(0.1f, 1f, 0f)
        dataSet_AfterToday.setFillAlpha(0)

        // Set data to line chart
        val lineData = LineData()
        // Only the measured series is added to the chart data.
        lineData.addDataSet(dataSet_BeforeToday)
        lineChart.data=lineData

        lineChart.getDescription().setEnabled(false)
        val description = Description()
        description.isEnabled = false
        lineChart.description = description

        lineChart.xAxis.setEnabled(false)
        lineChart.axisLeft.setEnabled(false)
        lineChart.axisRight.setEnabled(false)

        lineChart.xAxis.setDrawGridLines(false)
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisRight.setDrawGridLines(false)

        lineChart.legend.isEnabled = false


        // Shows at most 31 x units at once, which covers day indices 0 to 30.
        lineChart.setVisibleXRange(0.toFloat(),31.toFloat())
        lineChart.setVisibleYRangeMinimum(0.toFloat(),YAxis.AxisDependency.LEFT)

        // Forces a redraw so the new data and settings appear.
        lineChart.invalidate()



    }

    /**
     * Builds one calendar cell, a vertical LinearLayout holding the day number and the value, and
     * places it in gridLayout at the given row and column.
     */
    fun addDayDataIntoCalendar(date: LocalDate, tkdydfid: Long, isToday: Boolean, col:Int, row:Int) {

        val day = date.dayOfMonth
        val dydlf = date.dayOfWeek.value


        // day: 1~31, dydlf : 1(Mon)~7(Sun)

        val ll_outer = LinearLayout(mainActivity)

        ll_outer.orientation = LinearLayout.VERTICAL

        val params = GridLayout.LayoutParams()
        // Width 0 together with the column weight 1f below makes all columns share the grid width
        // equally.
        params.width = 0
        params.height = GridLayout.LayoutParams.WRAP_CONTENT
        params.rowSpec = GridLayout.spec(row)
        params.columnSpec = GridLayout.spec(col, 1f)
        ll_outer.layoutParams = params


        ll_outer.setBackgroundColor(Color.parseColor("#FFFFFF"))
        if(isToday==true)
            ll_outer.setBackgroundColor(Color.parseColor("#E0E0E0"))

        val tv1 = TextView(mainActivity)
        tv1.text = day.toString()

        // DayOfWeek 6 is Saturday, and 7%7==0 is Sunday; each gets its own text color.
        if(dydlf==6)
            tv1.setTextColor(Color.parseColor("#2222EE"))
        else if(dydlf%7==0)
            tv1.setTextColor(Color.parseColor("#EE2222"))
        else
            tv1.setTextColor(Color.parseColor("#222222"))
        tv1.textSize = 16f

        tv1.gravity = Gravity.CENTER

        val lp1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        ll_outer.addView(tv1, lp1)

        val tv2 = TextView(mainActivity)
        tv2.text = tkdydfid.toString()
        tv2.setTextColor(Color.parseColor("#2222EE"))
        tv2.textSize = 10f

        if(tkdydfid==0L) // 기록이 없는 날일 경우, 0값이 안 보이도록 함.
            // INVISIBLE rather than GONE keeps the space, so cells with and without values have
            // the same height.
            tv2.visibility = View.INVISIBLE


        tv2.gravity = Gravity.CENTER


        val lp2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )



        ll_outer.addView(tv2, lp2)


        // Add the ll dynamically to the GridLayout
        gridLayout.addView(ll_outer)
    }



    /**
     * Returns every groupTBL row whose date text exactly equals the zero-padded year-month-day
     * string, as maps with id (Int), date (String) and tkdydfid (Int). The list is empty when no
     * row matches.
     */
    fun getDataByDate(date: LocalDate): List<Map<String, Any>> {
        val db: SQLiteDatabase = mainActivity.myHelper.readableDatabase

        // 조회할 열 선택
        val projection = arrayOf("id", "date", "tkdydfid")

        // 조회 조건 설정
        val selection = "date = ?"
        // Matching is plain text equality, so the stored dates must use the same zero padding;
        // month 3 becomes "03" and day 5 becomes "05".
        val selectionArgs = arrayOf(
            String.format(
                "%d-%02d-%02d",
                date.year,
                date.format(DateTimeFormatter.ofPattern("MM")).toInt(),
                date.dayOfMonth
            )
        )

        // 쿼리 실행
        val cursor = db.query("groupTBL", projection, selection, selectionArgs, null, null, null)

        // 데이터 읽기 및 리스트 생성
        val dataList = mutableListOf<Map<String, Any>>()
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
            val date = cursor.getString(cursor.getColumnIndexOrThrow("date"))
            // Read as Int, so callers convert with toString().toLong().
            val tkdydfid = cursor.getInt(cursor.getColumnIndexOrThrow("tkdydfid"))


            val data = mapOf(
                "id" to id,
                "date" to date,
                "tkdydfid" to tkdydfid
            )

            dataList.add(data)
        }

        // 커서 닫기
        cursor.close()

        return dataList
    }
    /**
     * Reads the row with id 1 and parses its date with LocalDate.parse, which expects ISO
     * year-month-day text and throws otherwise. Returns null when no such row exists.
     */
    fun getFirstData(): LocalDate? {
        val db: SQLiteDatabase = mainActivity.myHelper.readableDatabase

        // 조회할 열 선택
        val projection = arrayOf("id", "date", "tkdydfid")

        // 조회 조건 설정
        val selection = "id = ?"
        val selectionArgs = arrayOf("1") // id가 1인 데이터 조회

        // 쿼리 실행
        val cursor = db.query("groupTBL", projection, selection, selectionArgs, null, null, null)

        // 데이터 읽기
        var data: LocalDate? = null
        if (cursor.moveToFirst()) {
            val dateString = cursor.getString(cursor.getColumnIndexOrThrow("date"))
            data = LocalDate.parse(dateString)
        }

        // 커서 닫기
        cursor.close()

        return data
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val usageViewModel =
            ViewModelProvider(this).get(UsageViewModel::class.java)


        // Throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = activity as MainActivity

        _binding = FragmentUsageBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // calendar
        monthTextView = binding.monthTextView
        // Every lateinit view field must be assigned before calendarRenderer runs below.
        gridLayout = binding.gridLayout // calendar information container
        predictionTextView = binding.predictionTextView
        dailyAverageTextView = binding.dailyAverageTextView
        lineChart = binding.lineChart


        // Fab
        fab = binding.fab // '측정' Activity로 이동할 때 사용하는 FloatingActionButton
        fab.setOnClickListener {
            val intent = Intent(mainActivity, CameraActivity::class.java)
            startActivity(intent)
        }
        // Must run before calendarRenderer, because getAverage reads firstDateInDB.
        firstDateInDB = getFirstData()
        if(firstDateInDB==null)
            Toast.makeText(mainActivity, "사용량 데이터가 없습니다! \n먼저 측정을 진행해야합니다.", Toast.LENGTH_SHORT).show()
        // onResume follows onCreateView in the lifecycle, so calendarRenderer runs once here and
        // again there.
        calendarRenderer()
        // Return view
        return root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until the next onCreateView.
        _binding = null
    }
}
