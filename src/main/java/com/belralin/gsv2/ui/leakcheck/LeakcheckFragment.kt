/*
 * Drives a BLE leak check: it finds a gas timer by scanning, connects over GATT, hands the notify
 * channel to a BluetoothThread, then charts and judges the pressure readings it is given. Two scan
 * paths share one scanning flag and the main-thread handler: a list scan fills a dialog with
 * buttons for matching names, and a targeted scan goes straight to the saved address. Picking a
 * button stores the address in MainActivity and prefs, then reuses the targeted path. addChartData
 * interpolates ten in/out samples, shows the result and notification text, and logs a verdict row
 * to SQLite.
 */
package com.belralin.gsv2.ui.leakcheck

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.databinding.FragmentLeakcheckBinding
import com.belralin.gsv2.thread.BluetoothThread
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import java.util.UUID

@Suppress("DEPRECATION", "DIFFERENT_NAMES_FOR_THE_SAME_PARAMETER_IN_SUPERTYPES")
class LeakcheckFragment : Fragment() {
    /**
     * Set true once a connection attempt starts and false on GATT disconnect; while true, the
     * saved-device button ignores taps and the targeted scan drops further results.
     */
    var registerDeviceStatus = false
    lateinit var removeTextView: TextView

    /**
     * Written by deviceSelect from a list button and read by connectDevice and saveLastDevice.
     */
    var selectBluetoothDevice: BluetoothDevice? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Shared by both scan methods, so a call while any scan runs takes the stop branch instead of
     * starting a new scan.
     */
    private var scanning = false
    lateinit var connectionInformationTextView: TextView
    lateinit var dataInformationTextView: TextView
    lateinit var connectionInformationLinearLayout: LinearLayout
    lateinit var handler: Handler
    lateinit var mainActivity : MainActivity
    /**
     * Addresses already shown as buttons in the current dialog; cleared when a list scan starts
     * and when the dialog is dismissed.
     */
    private val deviceAddressList = ArrayList<String>()
    private var bluetoothAvailable = false
    lateinit var deviceListLinearLayout: LinearLayout
    lateinit var deviceListRefreshLayout: SwipeRefreshLayout
    lateinit var bluetoothAdapter: BluetoothAdapter
    lateinit var connectButton : Button
    /**
     * At most one reader thread is kept; it is interrupted before a replacement is started.
     */
    private var bluetoothThread: BluetoothThread? = null
    private var gatt: BluetoothGatt? = null
    lateinit var dataFromDeviceLineChart : LineChart
    lateinit var preferences : SharedPreferences
    lateinit var dontyouhavedevice: TextView
    lateinit var dataStatus: TextView
    lateinit var leakcheckViewModel: LeakcheckViewModel
    /**
     * Advertised names a list-scan result must match, ignoring case and surrounding spaces, before
     * it gets a button.
     */
    val LEdeviceFilter: String = "MPY-UART"
    val LEdeviceFilter2: String = "GSV_LEAK"
    val LEdeviceFilter3: String = "JDY-23"
    companion object{
        /**
         * Static handle to the last created view, used from GATT callbacks and addChartData to
         * reach views and the handler.
         */
        lateinit var fragment:LeakcheckFragment
    }

    /**
     * Result handler for the targeted scan started by scanLeDevice with an address filter.
     */
    private val leScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Handle the device found
            super.onScanResult(callbackType, result)
            // The first sighting ends the scan and connects; later sightings are ignored.
            if (registerDeviceStatus) return
            scanning = false
            // The 10 s timeout was posted with this callback as its token, so removing that token
            // cancels the pending failure message.
            handler.removeCallbacksAndMessages(this)
            bluetoothAdapter.bluetoothLeScanner.stopScan(this)
            connectDevice(result.device)
            Log.d("LEScanResult", "device name : " + result.device.name)
            registerDeviceStatus = true
            connectionInformationTextView.text = "가스타이머에 연결하는중..."
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.d("BLE SCAN", "스캔 중 에러 발생 $errorCode")
            connectionInformationTextView.text = "가스타이머 연결에 실패하였습니다..."
        }
    }

    /**
     * Result handler for the open scan run by the connect dialog; results can repeat, so each
     * address is accepted once.
     */
    private val leScanListCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Handle the device found
            super.onScanResult(callbackType, result)
            // A button already exists for this address, which createDeviceButton recorded.
            if(result.device.address in deviceAddressList) return
            var devName:String
            // A missing name becomes the text "null", which matches no filter, so unnamed devices
            // get no button.
            if(result.device.name==null){
                devName = "null"
            }
            else{
                devName = result.device.name
            }
            devName = devName.trim()
            Log.d("LEScanResult", "device name : " + result.device.name)

            if(devName.equals(LEdeviceFilter,true) || devName.equals(LEdeviceFilter2,true)||devName.equals(LEdeviceFilter3,true)){
                createDeviceButton(result.device)
            }
        }
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.d("BLE SCAN", "스캔 중 에러 발생 $errorCode")
        }
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Log.d("scan",results.toString())
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: FragmentLeakcheckBinding? = null
    private val binding get() = _binding!!

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // Assumes the host is MainActivity; the cast throws otherwise.
        mainActivity = activity as MainActivity
        // Published before any scan or GATT callback can fire, since those reach this instance
        // through the companion field.
        fragment = this
        handler = Handler(Looper.getMainLooper())
        preferences = mainActivity.getSharedPreferences("Data", Context.MODE_PRIVATE)
        leakcheckViewModel =
            ViewModelProvider(this).get(LeakcheckViewModel::class.java)
        mainActivity.initBluetooth()
        Toast.makeText(mainActivity,"블루투스 설정이 완료되었습니다!",Toast.LENGTH_SHORT).show()
        bluetoothAdapter = mainActivity.bluetoothAdapter
        _binding = FragmentLeakcheckBinding.inflate(inflater, container, false)
        val root: View = binding.root
        connectionInformationLinearLayout = binding.connectionInformationLinearLayout
        connectButton = binding.connectButton
        removeTextView = binding.removeTextView
        connectionInformationLinearLayout.visibility = View.GONE
        removeTextView.visibility = View.GONE
        // Default action with no saved device; replaced below when MainActivity already holds a
        // paired address.
        connectButton.setOnClickListener {
            showConnectNewDialog()
        }
        // With a saved address, the button runs a targeted scan, and the remove link clears the
        // pairing and restores the dialog action.
        if (MainActivity.activity.pairDevice != null) {
            connectButton.text = "등록된 가스타이머 연결하기"
            removeTextView.visibility = View.VISIBLE

            connectButton.setOnClickListener {
                if (registerDeviceStatus) return@setOnClickListener
                connectionInformationLinearLayout.visibility = View.VISIBLE
                connectionInformationTextView.text = "등록된 가스타이머에 연결중입니다..."
                scanLeDevice(MainActivity.activity.pairDevice!!)
            }

            removeTextView.setOnClickListener {
                connectButton.text = "가스타이머 등록하기"
                MainActivity.activity.pairDevice = null
                MainActivity.activity.savePairDevices()
                connectionInformationLinearLayout.visibility = View.GONE
                removeTextView.visibility = View.GONE
                connectButton.setOnClickListener {
                    showConnectNewDialog()
                }
            }
        }
        dataFromDeviceLineChart = binding.dataFromDeviceLineChart
        dataFromDeviceLineChart.visibility = View.GONE

        dataStatus = binding.dataStatus

        connectionInformationTextView = binding.connectionInformationTextView
        dataInformationTextView = binding.dataInformationTextView
        dataInformationTextView.visibility = View.GONE
        return root
    }

    /**
     * Closing the GATT client here releases the connection when the view goes; the reader thread
     * is not touched.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        gatt?.close()
    }
    /**
     * Resets the chart to two series from MainActivity.createDataSet (first argument true, then
     * false) and hides the pressure summary.
     */
    fun clearData(inner:Boolean) {
        connectionInformationLinearLayout.visibility = View.VISIBLE
        dataInformationTextView.visibility = View.GONE
        val dataSet1 = mainActivity.createDataSet(true,inner)
        val dataSet2 = mainActivity.createDataSet(false,inner)
        val lineData = LineData()
        dataFromDeviceLineChart.data = lineData
        lineData.addDataSet(dataSet1)
        lineData.addDataSet(dataSet2)

        dataFromDeviceLineChart.invalidate()
    }

    /**
     * Needs at least ten values in each list, since indices 0..9 are read. Each of the nine gaps
     * is split into t steps by linear interpolation, then point 9 is added, giving 9·20+1 = 181
     * entries per series. Example: inList[0]=1000 and inList[1]=1200 give a step of 10, so j=5
     * adds (0.25, 1050).
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n")
    fun addChartData(inner:Boolean, inList: ArrayList<Int>, outList: ArrayList<Int>) {
        Log.d("LeakcheckFragment", "addChartData called!")
        Log.d("LeakcheckFragment", "is Inner Check? : $inner")
        connectionInformationLinearLayout.visibility = View.VISIBLE
        dataFromDeviceLineChart.visibility = View.VISIBLE
        dataStatus.visibility = View.GONE
        val dataSet1Values = ArrayList<Entry>()
        val dataSet2Values = ArrayList<Entry>()
        val t = 20
        for(i in 0..8){
            Log.d("LeakcheckFragment", "$i : ${inList[i]} / ${outList[i]}")
            val i1 = (inList[i + 1] - inList[i]) / t.toFloat()
            val i2 = (outList[i + 1] - outList[i]) / t.toFloat()
            // x runs in fractions of a sample index, so the chart's x range is 0..9 no matter how
            // many steps t gives.
            for (j in 0 until t) {
                dataSet1Values.add(Entry(i + j / t.toFloat(), inList[i] + j * i1))
                dataSet2Values.add(Entry(i + j / t.toFloat(), outList[i] + j * i2))
            }
        }
        // The inner loop stops before j = t, so the final sample is added on its own.
        dataSet1Values.add(Entry(9f, inList[9].toFloat()))
        dataSet2Values.add(Entry(9f, outList[9].toFloat()))

        // 데이터세트 생성
        val dataSet1 = LineDataSet(dataSet1Values, "in")
        val dataSet2 = LineDataSet(dataSet2Values, "out")

        // 데이터세트 설정
        dataSet1.color = Color.BLUE
        dataSet1.lineWidth = 3f
        dataSet1.setCircleColor(Color.BLUE)
        dataSet1.setDrawCircleHole(false)
        dataSet1.circleRadius = 1.5f
        dataSet1.setDrawValues(false)

        dataSet2.color = Color.RED
        dataSet2.lineWidth = 3f
        dataSet2.setCircleColor(Color.RED)
        dataSet2.setDrawCircleHole(false)
        dataSet2.circleRadius = 1.5f
        dataSet2.setDrawValues(false)

        // 데이터세트를 LineData에 추가
        val lineData = LineData()
        lineData.addDataSet(dataSet1)
        lineData.addDataSet(dataSet2)

        // LineChart 설정
        dataFromDeviceLineChart.data = lineData

        val description = Description()
        dataFromDeviceLineChart.description.isEnabled = false
        description.isEnabled = false
        dataFromDeviceLineChart.description = description

        dataFromDeviceLineChart.xAxis.isEnabled = false
        dataFromDeviceLineChart.axisLeft.isEnabled = false
        dataFromDeviceLineChart.axisRight.isEnabled = false
        dataFromDeviceLineChart.xAxis.setDrawGridLines(false)
        dataFromDeviceLineChart.axisLeft.setDrawGridLines(false)
        dataFromDeviceLineChart.axisRight.setDrawGridLines(false)

        dataFromDeviceLineChart.legend.isEnabled = false
        // Shows the whole 0..9 span at once, matching the x range of the entries.
        dataFromDeviceLineChart.setVisibleXRange(0f,9f)
        dataFromDeviceLineChart.isHardwareAccelerationEnabled = false
        dataFromDeviceLineChart.setVisibleYRangeMinimum(0f, YAxis.AxisDependency.LEFT)


        System.gc()
        dataFromDeviceLineChart.animateX(1000, Easing.EaseInOutQuad);
        dataFromDeviceLineChart.invalidate()
        System.gc()
        // The verdict uses raw averages; the psi text below goes through toPsi only for display.
        val safe = isSafe(inList,outList)
        val i = if (safe==1) "부측정 결과\n누출이 감지되지 않았습니다." else "부측정 결과\n누출이 감지되었습니다.\n정밀검사가 필요합니다."
        // The prefix picks which of two checks this was, and the same flag later selects the
        // database and table.
        val s = (if (inner) "내" else "외")+ i
        fragment.connectionInformationTextView.text = s
        MainActivity.activity.showNotification(s)
        // Opened maps to outList and closed to inList.
        dataInformationTextView.text = "열림 : ${toPsi(outList.average())}psi\n닫힘 : ${toPsi(inList.average())}psi"
        dataInformationTextView.visibility = View.VISIBLE
        addDataIntoDB(safe,inner)
    }
    /**
     * Maps a raw reading linearly so outputMin gives 0 and outputMax gives 1, then halves it.
     * Example: sensor = 8388608, the midpoint of the two bounds, gives 0.5 before halving and
     * returns 0.25. Values outside the bounds give results below 0 or above 0.5.
     */
    fun toPsi(sensor: Double): Double {
        val outputMax = 1.5099494E7
        val outputMin = 1.677722E6
        val pressureMax = 1.0
        val pressureMin = 0.0
        val pressure =
            (sensor - outputMin) * (pressureMax - pressureMin) / (outputMax - outputMin) + pressureMin
        return pressure / 2
    }
    /**
     * Returns 1 when the two averages differ by at most 4000 either way, bounds included, else 0.
     * Example: averages 100000 and 103000 differ by -3000 → 1; a difference of 5000 → 0.
     */
    fun isSafe(inList: ArrayList<Int>, outList: ArrayList<Int>):Int{
        val inAverage = inList.average()
        val outAverage = outList.average()
        return if (inAverage - outAverage >= -4000 && inAverage - outAverage <= 4000)1 else 0
    }
    /**
     * Writes one row of date and verdict; the inner flag picks both the helper and the table name,
     * which must stay paired.
     */
    fun addDataIntoDB(isSafe: Int,inner:Boolean){
        dataStatus.visibility = View.GONE

         try{
             val sqLiteDatabase =
                 if(inner) mainActivity.lcHelper.writableDatabase else mainActivity.lcOHelper.writableDatabase
             val contentValues = ContentValues()
             // Zero-pads month and day, so month 3 and day 5 become "03" and "05", giving a
             // sortable year-month-day string.
             val date = String.format("%d-%02d-%02d",mainActivity.today.year,mainActivity.today.monthValue,mainActivity.today.dayOfMonth)
             contentValues.put("date",date)
             contentValues.put("isSafe",isSafe)
             sqLiteDatabase.insert(if(inner) "leakcheckTable" else "leakcheckOutterTable", null, contentValues)
             Toast.makeText(mainActivity,"측정 결과 추가 성공!",Toast.LENGTH_SHORT).show()
         } catch(e:Exception){
             Toast.makeText(mainActivity,"측정 결과 추가 실패...",Toast.LENGTH_SHORT).show()
         }
    }

    /**
     * Without Bluetooth or permission, it asks MainActivity to set Bluetooth up again and returns
     * without a dialog.
     */
    fun showConnectNewDialog(){
        if(!mainActivity.bluetoothCheck(false)){
            Toast.makeText(mainActivity,"블루투스 또는 권한이 켜져있지 않거나 지원되지 않습니다",Toast.LENGTH_SHORT).show()
            mainActivity.initBluetooth()
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.dialog_connect, null)

        // These fields must be set before scanLeDevices runs below, since it and
        // createDeviceButton use them.
        deviceListLinearLayout = dialogLayout.findViewById(R.id.deviceListLinearLayout)
        deviceListRefreshLayout = dialogLayout.findViewById(R.id.deviceListRefreshLayout)

        dontyouhavedevice = dialogLayout.findViewById(R.id.dontyouhavedevice)
        dontyouhavedevice.setOnClickListener{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(mainActivity.storeAddress)
            startActivity(intent)
        }

        // Pull-to-refresh runs scanLeDevices again; during a scan this stops it rather than
        // restarting, because of the scanning toggle.
        deviceListRefreshLayout.setOnRefreshListener {
            scanLeDevices()
        }

        scanLeDevices()

        builder.setNegativeButton("닫기") { dialog, _ ->
            dialog.dismiss()
        }
        builder.setView(dialogLayout)
        alertDialog = builder.create()
        // Clearing on dismiss lets a later dialog show the same devices again.
        alertDialog?.setOnDismissListener {
            deviceAddressList.clear()
        }
        alertDialog?.show()

    }

    /**
     * Starts a 10 s scan limited to one address, or stops the running one if scanning is already
     * set. Results go to leScanCallback, which connects on the first hit.
     */
    @SuppressLint("MissingPermission")
    private fun scanLeDevice(macAddress:String) {
        Log.d("scan", "Scanning,,,")
        bluetoothAvailable = mainActivity.bluetoothAvailable
        if (!bluetoothAvailable) {// bluetooth is not available
            return
        }
        val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner

        // Stops scanning after a predefined scan period.
        val scanPeriod = 10000L

        val scanFilters = listOf(ScanFilter.Builder().setDeviceAddress(macAddress).build())
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        if (!scanning) {// start scan
            // The timeout is tagged with leScanCallback so the callback's own cleanup or the stop
            // branch can cancel it; the failure text appears only if nothing connected.
            HandlerCompat.postDelayed(handler, {
                scanning = false
                if(!registerDeviceStatus) connectionInformationTextView.text = "가스타이머 연결에 실패하였습니다... 주변에 가스타이머가 존재하는지 확인해주세요"
                bluetoothLeScanner.stopScan(leScanCallback)
            }, leScanCallback, scanPeriod)
            scanning = true

            bluetoothLeScanner.startScan(scanFilters, scanSettings, leScanCallback)
        } else {// stop scan
            scanning = false
            handler.removeCallbacksAndMessages(leScanCallback)
            bluetoothLeScanner.stopScan(leScanCallback)
        }
    }

    /**
     * Starts a 10 s unfiltered scan for the dialog list, or stops it if scanning is already set;
     * the refresh spinner follows the scan state.
     */
    @SuppressLint("MissingPermission")
    private fun scanLeDevices() {
        Log.d("scan", "Scanning,,,")
        bluetoothAvailable = mainActivity.bluetoothAvailable
        if (!bluetoothAvailable) {// bluetooth is not available
            return
        }
        val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner

        // Stops scanning after a predefined scan period.
        val scanPeriod = 10000L

        if (!scanning) {// start scan
            HandlerCompat.postDelayed(handler, {
                scanning = false
                deviceListRefreshLayout.isRefreshing = false
                bluetoothLeScanner.stopScan(leScanListCallback)
            }, leScanListCallback, scanPeriod)
            scanning = true
            deviceListRefreshLayout.isRefreshing = true
            // The list is cleared before the scan starts, so one refresh cannot skip devices found
            // in an earlier scan whose buttons are gone.
            deviceAddressList.clear()

            bluetoothLeScanner.startScan(leScanListCallback)
        } else {// stop scan
            scanning = false
            deviceListRefreshLayout.isRefreshing = false
            handler.removeCallbacksAndMessages(leScanListCallback)
            bluetoothLeScanner.stopScan(leScanListCallback)
        }
    }

    /**
     * Adds a button for one found device to the dialog and records its address. A tap selects and
     * saves it, pairs it in MainActivity, rewires the main buttons like onCreateView does,
     * connects, and closes the dialog.
     */
    @SuppressLint("MissingPermission")
    private fun createDeviceButton(device: BluetoothDevice):Button {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val button = Button(activity).apply {
            text = "가스타이머 (${device.address})"
            layoutParams = params
            setOnClickListener {
                // deviceSelect must run before connectDevice below, since it sets
                // selectBluetoothDevice, which that call unwraps with !!.
                BluetoothThread.connect = ""
                if(BluetoothThread.connect == ""){
                    deviceSelect(device)
                }
                // Stored in MainActivity and saved, so the next onCreateView starts in the
                // saved-device state.
                mainActivity.pairDevice = device.address.toString()
                Log.d("address",device.address.toString())
                mainActivity.savePairDevices()
                connectButton.text = "등록된 가스타이머 연결하기"
                removeTextView.visibility = View.VISIBLE
                // Same wiring as in onCreateView: later taps run the targeted scan on the saved
                // address.
                connectButton.setOnClickListener {
                    if (registerDeviceStatus) return@setOnClickListener
                    connectionInformationLinearLayout.visibility = View.VISIBLE
                    connectionInformationTextView.text = "등록된 가스타이머에 연결중입니다..."
                    scanLeDevice(MainActivity.activity.pairDevice!!)
                }
                // Unpairing restores the dialog action on the connect button.
                removeTextView.setOnClickListener {
                    connectButton.text = "가스 타이머 등록하기"
                    MainActivity.activity.pairDevice = null
                    MainActivity.activity.savePairDevices()
                    connectionInformationLinearLayout.visibility = View.GONE
                    removeTextView.visibility = View.GONE
                    connectButton.setOnClickListener {
                        showConnectNewDialog()
                    }
                }
                // Connects right away with the chosen device, skipping the targeted scan used for
                // later connections.
                connectDevice(selectBluetoothDevice!!)
                connectionInformationLinearLayout.visibility = View.VISIBLE
                connectionInformationTextView.text = "가스타이머에 연결하는중..."
                alertDialog?.dismiss()
                Log.d("asdf", "name ${device.name}")
                Log.d("asdf", "address ${device.address}")
                Log.d("asdf", "type ${device.type}")
                Log.d("asdf", "bluetoothClass ${device.bluetoothClass}")
                Log.d("asdf", "bondState ${device.bondState}")
                Log.d("asdf", "uuids ${device.uuids}")
            }
        }
        deviceListLinearLayout.addView(button)
        deviceAddressList.add(device.address)
        return button
    }

    /**
     * Without the BLUETOOTH permission it returns silently. Otherwise it opens a client with
     * autoConnect set, and the callback turns discovered services into a BluetoothThread.
     */
    @SuppressLint("MissingPermission")
    private fun connectDevice(device: BluetoothDevice) {
        if (ActivityCompat.checkSelfPermission(
                mainActivity,
                Manifest.permission.BLUETOOTH
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The previous connection is released before a new one.
        gatt?.close()
        // Uses the fragment from the companion field, not this, for view work inside the callback.
        gatt =
            device.connectGatt(mainActivity, true, object : BluetoothGattCallback() {
                // GATT callbacks arrive off the main thread, so view changes are posted through
                // the main-looper handler.
                override fun onConnectionStateChange(newGatt: BluetoothGatt?, status: Int, newState: Int) {
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {fragment.handler.post {
                            fragment.connectionInformationTextView.text = "가스타이머에 연결되었습니다!"
                            MainActivity.activity.showNotification("가스타이머에 연결되었습니다!")
                            fragment.dataStatus.visibility = View.VISIBLE
                        }

                            Log.d("BluetoothThread", "Connected to GATT server.")
                            // Discovery must finish before onServicesDiscovered can find the UART
                            // characteristic.
                            newGatt?.discoverServices()
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            Log.d("BluetoothThread", "Disconnected from GATT server.")
                            // Released, and the connect button may reach the timer again.
                            newGatt?.close()
                            registerDeviceStatus = false
                        }
                    }
                }

                // Finds a notifying characteristic in a service whose UUID contains "0000ffe0",
                // along with that characteristic's 0x2902 descriptor, and starts a reader thread
                // only when all three UUIDs are found.
                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        var uartUuid: UUID? = null
                        var txCharUuid: UUID? = null
                        var cccdUuid: UUID? = null

                        // If several characteristics notify, each overwrites the previous one, so
                        // the last in the list wins.
                        for (service in gatt.services) {
                            if (service.uuid.toString().contains("0000ffe0")) { //"0000ffe0" UART UUID 포함
                                Log.d("BluetoothThread", "Service UUID: ${service.uuid}")
                                for (characteristic in service.characteristics) {
                                    Log.d("BluetoothThread", "Characteristic UUID: ${characteristic.uuid}")
                                    if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                                        txCharUuid = characteristic.uuid //char
                                        uartUuid = service.uuid //service
                                        // A characteristic without this descriptor leaves cccdUuid
                                        // null, which blocks the thread start below.
                                        val descriptor =
                                            characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                                        cccdUuid = descriptor?.uuid //desc
                                    }
                                }
                            }
                        }

                        if (uartUuid != null && txCharUuid != null && cccdUuid != null) {
                            Log.d(
                                "BluetoothThread",
                                "Found UART UUID: $uartUuid, TX UUID: $txCharUuid, CCCD UUID: $cccdUuid"
                            )
                            // The old thread is interrupted before a new one starts, so
                            // rediscovery does not leave two readers running.
                            bluetoothThread?.interrupt()
                            bluetoothThread = BluetoothThread(device, uartUuid, txCharUuid, cccdUuid)
                            bluetoothThread!!.start()
                        } else {
                            Log.e(
                                "BluetoothThread",
                                "Could not find required UUIDs in the connected device."
                            )
                        }

                    } else {
                        Log.w("BluetoothThread", "onServicesDiscovered received: $status")
                    }
                }

            })
        gatt?.discoverServices()
    }
    /**
     * Records the chosen device, hides the data-status text, and saves the device to preferences.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun deviceSelect(device:BluetoothDevice){
        selectBluetoothDevice = device
        dataStatus.visibility = View.GONE
        saveLastDevice()
    }
    /**
     * Saves the selected device's address and name under the "Data" preferences keys macAddress
     * and deviceName.
     */
    @SuppressLint("MissingPermission")
    fun saveLastDevice() {
        val editor = preferences.edit()
        // With no selection nothing is written, because the editor is never applied.
        if(selectBluetoothDevice == null) return
        editor.putString("macAddress", selectBluetoothDevice!!.address)
        editor.putString("deviceName",selectBluetoothDevice!!.name)
        editor.apply()
    }
}
