/*
 * Connects to one BLE device over GATT and turns its notifications into leak-check measurements.
 * run opens the connection. The callback then discovers services and enables notifications on the
 * TX characteristic by writing its CCCD descriptor. Each notification is reduced to its digits.
 * While idle, "222" starts an inner measurement and "111" an outer one. The next 20 values are
 * then collected, 10 into outList and 10 into inList, after which the chart is updated and the
 * data is sent to the server. UI work is posted to the fragment's or activity's handler because
 * GATT callbacks arrive off the main thread.
 */
package com.belralin.gsv2.thread

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.classes.PressData
import com.belralin.gsv2.classes.Pressure
import com.belralin.gsv2.classes.query.data.PressQuery
import com.belralin.gsv2.ui.leakcheck.LeakcheckFragment
import java.util.UUID

class BluetoothThread(
    val device: BluetoothDevice,
    val uartUUID: UUID,
    val txCharUUID: UUID,
    val cccdUUID: UUID
) : Thread() {
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * -1 means the thread is waiting for a start marker. Otherwise it counts the values received
     * so far in the current measurement, from 0 to 19.
     */
    var dataLength: Int = -1
    /**
     * Set by the start marker: true after "222", false after "111". It travels with the finished
     * data to the chart and the server.
     */
    var inner: Boolean = true
    var outList: ArrayList<Int> = ArrayList()
    var inList: ArrayList<Int> = ArrayList()

    var TX_CHAR_UUID: UUID = txCharUUID
    var UART_UUID: UUID = uartUUID
    var CCCD_UUID: UUID = cccdUUID

    companion object {
        /**
         * Shared by all instances and set only in run, to the address of the device a connection
         * was requested for. While it is non-empty, run on any instance requests no connection.
         */
        var connect = ""
    }

    override fun run() { //permission check
        // Without the BLUETOOTH permission the thread ends without connecting.
        if (ActivityCompat.checkSelfPermission(MainActivity.activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if(connect == ""){
            // autoConnect true lets Android connect whenever the device comes into range, instead
            // of failing at once if it is absent.
            bluetoothGatt = device.connectGatt(MainActivity.activity, true, gattCallback)
            // Recorded as soon as the request is made, before any connection state is reported.
            connect = device.address
        }
    }

    private val gattCallback = object : BluetoothGattCallback() { override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState) //permission check
        if (ActivityCompat.checkSelfPermission(MainActivity.activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        when (newState) { BluetoothProfile.STATE_CONNECTED -> {
            // Service discovery must finish before characteristics can be used; its result arrives
            // in onServicesDiscovered.
            gatt?.discoverServices()

            LeakcheckFragment.fragment.handler.post {
                LeakcheckFragment.fragment.connectionInformationTextView.text = "가스타이머에 연결되었습니다!"
                LeakcheckFragment.fragment.dataStatus.visibility = View.VISIBLE
            }
        }

            BluetoothProfile.STATE_DISCONNECTED -> {
                MainActivity.activity.handler.post {
                    Log.d("BluetoothThread", "Device Disconnected! ")
                } }

        }
    }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // permission check
            if (ActivityCompat.checkSelfPermission(MainActivity.activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // Notifications need both the local subscription and a write of
            // ENABLE_NOTIFICATION_VALUE to the remote CCCD descriptor; the descriptor is written
            // only if the local step succeeds.
            if (status == BluetoothGatt.GATT_SUCCESS) { val TxChar = gatt.getService(UART_UUID).getCharacteristic(
                TX_CHAR_UUID)
                if (gatt.setCharacteristicNotification(TxChar, true)) {
                    // Enable remote notifications
                    val desc = TxChar.getDescriptor(CCCD_UUID)
                    desc.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(desc)
                }
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?,
                                          status: Int) {
            // new value in the received characteristic
            Log.d("BluetoothThread", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
            // Only digits are kept; for example, the bytes "12.5\r\n" become "125".
            val str = String(characteristic!!.value!!, Charsets.UTF_8).replace("[^0-9]".toRegex(),
                "")
            Log.d("BluetoothThread", "str = $str")
        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            Log.d("BluetoothThread", "str = $descriptor")

        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            // new value in the received characteristic
            Log.d("BluetoothThread", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
            val str = String(characteristic!!.value!!, Charsets.UTF_8).replace("[^0-9]".toRegex(),
                "")
            Log.d("BluetoothThread", "str = $str")
            // While idle, only the exact strings "222" and "111" change state; each starts a
            // measurement whether or not a previous one was running.
            if (dataLength == -1) {
                Log.d("BluetoothThread", "str = $str")
                when (str) { // 내부 측정 시작
                    "222" -> {
                        // New lists are created instead of clearing the old ones, because a
                        // completed measurement's lists may still be held by a runnable posted
                        // earlier.
                        outList = ArrayList()
                        inList = ArrayList()
                        dataLength = 0
                        inner = true
                        LeakcheckFragment.fragment.handler.post {
                            LeakcheckFragment.fragment.clearData(inner)
                            LeakcheckFragment.fragment.dataStatus.visibility =View.GONE
                            Log.d("BluetoothThread", "내부 측정 시작")
                            LeakcheckFragment.fragment.connectionInformationTextView.text = "내부 측정 진행중..."
                            MainActivity.activity.showNotification("내부 측정 진행중...")
                        }
                    } // 외부 측정 시작
                    "111" -> {
                        outList = ArrayList()
                        inList = ArrayList()
                        dataLength = 0
                        inner = false
                        LeakcheckFragment.fragment.handler.post {
                            LeakcheckFragment.fragment.clearData(inner)
                            LeakcheckFragment.fragment.dataStatus.visibility = View.GONE
                            Log.d("BluetoothThread", "외부 측정 시작")
                            LeakcheckFragment.fragment.connectionInformationTextView.text = "외부 측정 진행중..."
                            MainActivity.activity.showNotification("외부 측정 진행중...")
                        }
                    }

                    else -> MainActivity.activity.handler.post {
                        Log.d("BluetoothThread", "[Out Of Index] $str") }
                } // 데이터 받고 있었다면
            } else {
                Log.i("Test",str)
                // Counted here, as each notification arrives, so the next one reads the count.
                    val isOut = dataLength < 10
                    if (isOut) {
                        outList.add(str.toInt()) } // 외부 측정 데이터
                    if (!isOut) {
                        inList.add(str.toInt()) } // 내부 측정 데이터


                    dataLength ++

                    if (dataLength == 20) { // 내부 외부 모두 받으면 끝
                        dataLength = -1
                        // Local copies pin this measurement's flag and lists for the posted
                        // runnable, even if a new start marker replaces the fields before it runs.
                        val inner = inner; val inList = inList; val outList = outList
                        LeakcheckFragment.fragment.handler.post {
                        Log.d("BluetoothThread", (if (inner) "내부" else "외부") + " 측정 완료")
                        LeakcheckFragment.fragment.addChartData(inner, inList, outList) // 여기서 서버에 데이터 전송
                        val account = MainActivity.selectUser

                        // With no selected user the chart is still updated, but nothing is sent to
                        // the server.
                        if (account != null) {
                            // The record carries the measurement type, the current time in epoch
                            // milliseconds, the device's MAC address and both value lists.
                            val pressQuery = PressQuery(account.userId, Pressure(inner, System.currentTimeMillis(), device.address, PressData(outList, inList)))
                            // The request runs on its own thread because execute blocks, and this
                            // code runs on the handler's looper.
                            val thread = object : Thread() {
                                override fun run() {
                                    super.run()
                                    try {
                                        // If no one is logged in, the !! throws inside the try and
                                        // is logged as a failed send, like a network error.
                                        val result = MainActivity.userService.updatePressure(pressQuery, MainActivity.loginAccount!!.token).execute().body()
                                        Log.d("BluetoothThread", "서버 전송 결과 : ${result?.code} ${result?.message}")
                                    } catch (e: Exception) {
                                        Log.d("BluetoothThread", "서버 전송 실패 : $e")
                                    }
                                }
                            }
                            Log.d("BluetoothThread", "서버 전송 스레드 시작됨")
                            thread.start()
                        }
                    } }
            } }
    }

}
