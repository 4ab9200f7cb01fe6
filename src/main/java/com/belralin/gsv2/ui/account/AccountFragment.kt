/*
 * Runs the whole account flow inside one fragment: login, terms, registration, choosing a managed
 * user, creating a user, the my-page screen with after-service requests, and picking a service
 * center by region. Every screen is a section of one inflated binding, and each render method
 * hides all sections through renderInit, shows its own and rebinds its click listeners. Login and
 * user state are shared through MainActivity's static fields, and Retrofit callbacks call back
 * into the render methods when responses arrive. The chosen region and center are saved to a JSON
 * file on every spinner change. Picking a center rebuilds MainActivity.userService against that
 * center's URL, so later user calls go there.
 */
package com.belralin.gsv2.ui.account

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.Address
import com.belralin.gsv2.classes.AfterService
import com.belralin.gsv2.classes.Page
import com.belralin.gsv2.classes.SaveData
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.query.Result
import com.belralin.gsv2.classes.query.data.AfterServiceQuery
import com.belralin.gsv2.classes.query.data.NotificationQuery
import com.belralin.gsv2.classes.query.data.Server
import com.belralin.gsv2.classes.query.data.UserCreateQuery
import com.belralin.gsv2.classes.query.data.UserRegisterQuery
import com.belralin.gsv2.databinding.FragmentAccountBinding
import com.belralin.gsv2.http.factory.RetrofitFactory
import com.belralin.gsv2.http.service.UserService
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.messaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.noties.markwon.Markwon
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The companion field points at the last instance that built its view, so code elsewhere can call
 * render and update methods on it.
 */
class AccountFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws on access outside that
     * window.
     */
    private var _binding: FragmentAccountBinding? = null
    private val binding get() = _binding!!

    //Account
    lateinit var loginButton: Button
    lateinit var signupButton: Button
    lateinit var loginSignupTextView: TextView
    lateinit var signupLoginTextView: TextView
    lateinit var loginFindAccountTextView: TextView

    //Input Section
    lateinit var formIdEditText: EditText
    lateinit var formPasswordEditText: EditText

    //Create User
    lateinit var createIdEditText: EditText
    lateinit var createNameEditText: EditText
    lateinit var createPhoneEditText: EditText
    lateinit var createRoadEditText: EditText
    lateinit var createDetailEditText: EditText
    lateinit var createSidoSpinner: Spinner
    lateinit var createSigugunSpinner: Spinner
    lateinit var createButton: Button
    lateinit var createSelectTextView: TextView

    //Account Name
    lateinit var accountTitle: TextView

    //Account Layout
    lateinit var accountLinearLayout: LinearLayout

    //Login Layout
    lateinit var formLinearLayout: LinearLayout

    //Manage Layout
    lateinit var manageLinearLayout: LinearLayout
    lateinit var manageCenterSpinner: Spinner
    lateinit var manageSidoSpinner: Spinner
    lateinit var manageSigugunSpinner: Spinner

    //Login & Signup Layout
    lateinit var loginLinearLayout: LinearLayout
    lateinit var signupLinearLayout: LinearLayout

    //MyPage Layout
    lateinit var mypageLinearLayout: LinearLayout
    lateinit var mypageTitle: TextView
    lateinit var mypageIdTextView: TextView
    lateinit var mypageAddressTextView: TextView
    lateinit var mypagePhoneTextView: TextView
    lateinit var mypageSelectTextView: TextView
    lateinit var asReasonEditText: EditText
    lateinit var asButton: Button

    //Select Layout
    lateinit var selectLinearLayout: LinearLayout
    lateinit var selectUserLinearLayout: LinearLayout
    lateinit var selectTitle: TextView
    lateinit var selectCreateTextView: TextView
    lateinit var selectLogoutButton: Button

    //Create Layout
    lateinit var createLinearLayout: LinearLayout
    lateinit var createTitle: TextView

    //Service Term
    lateinit var termTitle: TextView
    lateinit var termTextView: TextView
    lateinit var termPreviousTextView: TextView
    lateinit var termNextButton: Button
    lateinit var termLinearLayout: LinearLayout

    /**
     * Current region and center, loaded from disk before the view is built and defaulted when
     * absent. Each spinner change replaces it with a new Address rather than mutating it. The
     * fourth field is null until a center is picked.
     */
    var userSelectedCenter: Address? = null

    private val gson = Gson()
    /**
     * Resolved against the app's private files directory in both save and load.
     */
    private val fileName = "userSelection.json"
    /**
     * Holds the last number read from the telephony service by
     * getPhoneNumberFromDeviceInformation.
     */
    var phoneNumber = ""

    lateinit var mainActivity: MainActivity

    /**
     * Assigned in onCreateView, so it is uninitialized and throws until the first view of this
     * fragment is created.
     */
    companion object {
        lateinit var fragment: AccountFragment
    }

    /**
     * urlList is read with the center spinner's position as its index, so its entries must line up
     * one to one with that spinner's items.
     */
    var centersList: ArrayList<String>? = null
    var urlList: ArrayList<String>? = null
    var sigugunList: ArrayList<String>? = null


    /**
     * Caches views from the binding into the lateinit fields; the binding must already be
     * inflated, and all init methods must run before any render method touches these fields.
     */
    fun initAccount(){
        //Account Layout
        accountLinearLayout = binding.accountLinearLayout

        //Account Name
        accountTitle = binding.accountTitle

        //Login Layout
        formLinearLayout = binding.formLinearLayout

        //Input Variables for Login
        formIdEditText = binding.formIdEditText
        formPasswordEditText = binding.formPasswordEditText

        //Manage Layout
        manageLinearLayout = binding.manageLinearLayout
        manageSidoSpinner = binding.manageSidoSpinner
        manageSigugunSpinner = binding.manageSigugunSpinner
        manageCenterSpinner = binding.manageCenterSpinner

        //Login Layout
        loginLinearLayout = binding.loginLinearLayout
        loginButton = binding.loginButton
        loginSignupTextView = binding.loginSignupTextView
        loginFindAccountTextView = binding.loginFindAccountTextView

        //Signup Layout
        signupLinearLayout = binding.signupLinearLayout
        signupButton = binding.signupButton
        signupLoginTextView = binding.signupLoginTextView
    }

    /**
     * Same caching for the user-selection section; renderSelect depends on these fields.
     */
    fun initSelectUser(){
        //Select Layout
        selectLinearLayout = binding.selectLinearLayout
        selectTitle = binding.selectTitle
        selectUserLinearLayout = binding.selectUserLinearLayout
        selectLogoutButton = binding.selectLogoutButton
        selectCreateTextView = binding.selectCreateTextView
    }

    /**
     * Caches the create-user form, whose spinners also get their adapters and listeners in
     * onCreateView.
     */
    fun initCreateUser(){
        //Create Layout
        createLinearLayout = binding.createLinearLayout
        createTitle = binding.createTitle
        createIdEditText = binding.createIdEditText
        createNameEditText = binding.createNameEditText
        createPhoneEditText = binding.createPhoneEditText
        createSidoSpinner = binding.createSidoSpinner
        createSigugunSpinner = binding.createSigugunSpinner
        createRoadEditText = binding.createRoadEditText
        createDetailEditText = binding.createDetailEditText
        createButton = binding.createButton
        createSelectTextView = binding.createSelectTextView
    }

    /**
     * Caches the my-page views used by renderMypage.
     */
    fun initMyPage(){
        //MyPage Layout
        mypageLinearLayout = binding.mypageLinearLayout
        mypageTitle = binding.mypageTitle
        mypageIdTextView = binding.mypageIdTextView
        mypagePhoneTextView = binding.mypagePhoneTextView
        mypageAddressTextView = binding.mypageAddressTextView
        asReasonEditText = binding.asReasonEditText
        asButton = binding.asButton
        mypageSelectTextView = binding.mypageSelectTextView
    }

    /**
     * Caches the terms section used by renderTerm.
     */
    fun initTerm(){
        //Term of Services
        termLinearLayout = binding.termLinearLayout
        termTitle = binding.termTitle
        termTextView = binding.termTextView
        termPreviousTextView = binding.termPreviousTextView
        termNextButton = binding.termNextButton
    }



    /**
     * The order matters: mainActivity must be set before loadUserSelection reads filesDir, the
     * saved selection must be loaded before the default and the spinner position are applied, and
     * the binding must be inflated and all views cached before any render call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as MainActivity
        fragment = this
        loadUserSelection()
        // Applies when no file exists or the file parsed to null. The empty road and the null
        // fourth field mean no center has been picked yet.
        if(userSelectedCenter == null) userSelectedCenter = Address("서울특별시", "종로구", "", null)

        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        val root: View = binding.root

        initAccount()

        initMyPage()
        initSelectUser()
        initCreateUser()
        initTerm()


        //Activates Account Layout when opened
        if(MainActivity.selectUser == null){
            renderLogin()
            if(MainActivity.loginAccount != null) renderSelect()
        }
        else{
            renderMypage()
        }


        // Set Adapter to Spinners
        val SIDOadapter = ArrayAdapter.createFromResource(
            mainActivity,
            R.array.signup_select_sido,
            android.R.layout.simple_spinner_item
        )
        SIDOadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // One adapter backs both province spinners, so they always list the same provinces in the
        // same order.
        createSidoSpinner.adapter = SIDOadapter
        manageSidoSpinner.adapter = SIDOadapter
        // getPosition returns -1 when the saved province is not in the resource array; in that
        // case the spinner keeps its default first item.
        val a = SIDOadapter.getPosition(userSelectedCenter!!.sido)
        if(a >= 0)
            manageSidoSpinner.setSelection(a)

        // The create form's district spinner starts with the Seoul list, and the province listener
        // replaces that adapter on each pick.
        val SIGUNGUadapter = ArrayAdapter.createFromResource(
            mainActivity,
            R.array.signup_select_sigungu_seoul,
            android.R.layout.simple_spinner_item
        )
        SIGUNGUadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        createSigugunSpinner.adapter = SIGUNGUadapter

        // User Selection
        manageSidoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val sido = parent.getItemAtPosition(position).toString()
                Log.d("SidoSpinner", sido)
                // For example "경기도" maps to "Gyeonggi". Any name not listed falls back to "Seoul",
                // so an unexpected entry still fetches Seoul's centers.
                val sidoEng = when(sido){
                    "서울특별시" -> {"Seoul"}
                    "부산광역시" -> {"Busan"}
                    "대구광역시" -> {"Daegu"}
                    "인천광역시" -> {"Incheon"}
                    "광주광역시" -> {"Gwangju"}
                    "대전광역시" -> {"Daejeon"}
                    "울산광역시" -> {"Ulsan"}
                    "세종특별자치시" -> {"Sejong"}
                    "경기도" -> {"Gyeonggi"}
                    "강원도" -> {"Gangwon"}
                    "충청북도" -> {"Chungbuk"}
                    "충청남도" -> {"Chungnam"}
                    "전라북도" -> {"Jeonbuk"}
                    "전라남도" -> {"Jeonnam"}
                    "경상북도" -> {"Gyeongbuk"}
                    "경상남도" -> {"Gyeongnam"}
                    "제주특별자치도" -> {"Jeju"}
                    else -> {"Seoul"}
                }

                // The district carried over may belong to the previous province until the district
                // spinner fires. The fourth field is reset to null because the old center no
                // longer applies.
                userSelectedCenter = Address(sido, userSelectedCenter!!.sigugun, userSelectedCenter!!.road, null)
                saveUserSelection()

                // The response is handled by SigugunSelectCallback, which receives this fragment so
                // it can update its fields and views.
                MainActivity.mainService.getCenters(sidoEng).enqueue(SigugunSelectCallback(this@AccountFragment))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // A district pick repeats the province mapping, stores the new district with the current
        // province and road, and fetches centers again, handing the district to the callback.
        manageSigugunSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val sigugun = parent.getItemAtPosition(position).toString()

                // The province is read from the spinner's current item rather than from
                // userSelectedCenter, so the request always matches what is on screen.
                val sido = manageSidoSpinner.selectedItem.toString()
                val sidoEng = when(sido){
                    "서울특별시" -> {"Seoul"}
                    "부산광역시" -> {"Busan"}
                    "대구광역시" -> {"Daegu"}
                    "인천광역시" -> {"Incheon"}
                    "광주광역시" -> {"Gwangju"}
                    "대전광역시" -> {"Daejeon"}
                    "울산광역시" -> {"Ulsan"}
                    "세종특별자치시" -> {"Sejong"}
                    "경기도" -> {"Gyeonggi"}
                    "강원도" -> {"Gangwon"}
                    "충청북도" -> {"Chungbuk"}
                    "충청남도" -> {"Chungnam"}
                    "전라북도" -> {"Jeonbuk"}
                    "전라남도" -> {"Jeonnam"}
                    "경상북도" -> {"Gyeongbuk"}
                    "경상남도" -> {"Gyeongnam"}
                    "제주특별자치도" -> {"Jeju"}
                    else -> {"Seoul"}
                }

                // As with a province change, the previous road is kept and the fourth field is
                // cleared until a center is chosen.
                userSelectedCenter = Address(userSelectedCenter!!.sido, sigugun, userSelectedCenter!!.road, null)
                saveUserSelection()


                Log.d("getCenters", manageSidoSpinner.selectedItem.toString())

                MainActivity.mainService.getCenters(sidoEng).enqueue(CenterSelectCallback(this@AccountFragment, sigugun))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // A center pick switches the whole app to that center: the URL at the same position in
        // urlList becomes mainActivity.postAddress, and a fresh UserService is built on it. Every
        // later MainActivity.userService call (login, search, create, after-service) then targets
        // that center.
        manageCenterSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val address = parent.getItemAtPosition(position).toString()
                // Empty defaults are used only when no selection exists; otherwise the current
                // province and district are carried into the new Address.
                var sigugun = ""
                var sido = ""
                var detail: String? = ""
                if(userSelectedCenter != null){
                    sido = userSelectedCenter!!.sido
                    sigugun = userSelectedCenter!!.sigugun
                    detail = userSelectedCenter!!.detail
                }

                Log.d("asdf", urlList!![0])
                Log.d("asdf", urlList!![position])
                mainActivity.postAddress = urlList!![position]
                var retrofit = RetrofitFactory.createRetrofit(mainActivity.postAddress)
                MainActivity.userService = retrofit.create(UserService::class.java)

                // Here the fourth constructor argument carries the center's URL, while the
                // spinner's display text becomes the road.
                userSelectedCenter = Address(sido, sigugun, address, urlList!![position])
                saveUserSelection()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                TODO("Not yet implemented")
            }
        }

        // User Creation
        createSidoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val s = parent.getItemAtPosition(position).toString()
                // For example "부산광역시" selects signup_select_sigungu_busan. An unlisted name uses
                // the generic signup_select_sigungu array.
                val a = when(s){

                    "서울특별시" -> {R.array.signup_select_sigungu_seoul}
                    "부산광역시" -> {R.array.signup_select_sigungu_busan}
                    "대구광역시" -> {R.array.signup_select_sigungu_daegu}
                    "인천광역시" -> {R.array.signup_select_sigungu_incheon}
                    "광주광역시" -> {R.array.signup_select_sigungu_gwangju}
                    "대전광역시" -> {R.array.signup_select_sigungu_daejeon}
                    "울산광역시" -> {R.array.signup_select_sigungu_ulsan}
                    "세종특별자치시" -> {R.array.signup_select_sigungu_sejong}
                    "경기도" -> {R.array.signup_select_sigungu_gyeonggi}
                    "강원도" -> {R.array.signup_select_sigungu_gangwon}
                    "충청북도" -> {R.array.signup_select_sigungu_chungbuk}
                    "충청남도" -> {R.array.signup_select_sigungu_chungnam}
                    "전라북도" -> {R.array.signup_select_sigungu_jeonbuk}
                    "전라남도" -> {R.array.signup_select_sigungu_jeonnam}
                    "경상북도" -> {R.array.signup_select_sigungu_gyeongbuk}
                    "경상남도" -> {R.array.signup_select_sigungu_gyeongnam}
                    "제주특별자치도" -> {R.array.signup_select_sigungu_jeju}
                    else -> {R.array.signup_select_sigungu}
                }

                val SIGUNGUadapter = ArrayAdapter.createFromResource(
                    mainActivity,
                    a,
                    android.R.layout.simple_spinner_item
                )
                SIGUNGUadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                createSigugunSpinner.adapter = SIGUNGUadapter

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        return root
    }


    //Save user selection locally
    fun saveUserSelection(){
        Log.d("getCenters", userSelectedCenter!!.sido)
        Log.d("getCenters", userSelectedCenter!!.sigugun)
        Log.d("getCenters", userSelectedCenter!!.road)
        val json = gson.toJson(userSelectedCenter)
        val file = File(mainActivity.filesDir, fileName)
        Log.d("getCenters", json)


        try {
            // FileWriter truncates the file, so the file always holds exactly one JSON object.
            // Before writing, one fixed host name in the text is rewritten to another.
            FileWriter(file).use { writer ->
                writer.write(json.replace("legacy-host.example", "center-host.example"))
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //Load user selection from local
    fun loadUserSelection(){
        val file = File(mainActivity.filesDir, fileName)

        if (!file.exists()) {
            return
        }

        try {
            val fileReader = FileReader(file)
            fileReader.use { reader ->
                userSelectedCenter = gson.fromJson(reader, object : TypeToken<Address>() {}.type)
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    @SuppressLint("MissingPermission")
    fun getPhoneNumberFromDeviceInformation(): String?{
        if(reqPermission()){
            val mgr = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            phoneNumber = mgr.line1Number ?: ""

            Log.d("phoneNumber", phoneNumber)

            return phoneNumber
        }
        else{
            Toast.makeText(mainActivity, "전화번호를 불러 올 수 없습니다. 직접 입력해주세요.", Toast.LENGTH_SHORT).show()
            return null
        }
    }


    /**
     * Returns true only if the permission is granted when checked. requestPermissions is
     * asynchronous and returns at once, so the second check still sees the state from before the
     * user answers. A first-time request therefore returns false, and a later call can succeed.
     */
    fun reqPermission(): Boolean{

        // API 30 and above checks READ_PHONE_NUMBERS; older versions check
        // READ_PRECISE_PHONE_STATE instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(PermissionChecker.checkSelfPermission(mainActivity,  Manifest.permission.READ_PHONE_NUMBERS) == PermissionChecker.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(
                    mainActivity,
                    arrayOf(Manifest.permission.READ_PHONE_NUMBERS ), 0x83
                )
            }
            if(PermissionChecker.checkSelfPermission(mainActivity,  Manifest.permission.READ_PHONE_NUMBERS) == PermissionChecker.PERMISSION_GRANTED){
                return true
            }
        }
        else{
            if(PermissionChecker.checkSelfPermission(mainActivity,  Manifest.permission.READ_PRECISE_PHONE_STATE) == PermissionChecker.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(
                    mainActivity,
                    arrayOf(Manifest.permission.READ_PRECISE_PHONE_STATE ), 0x8D
                )
            }
            if(PermissionChecker.checkSelfPermission(mainActivity,  Manifest.permission.READ_PRECISE_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED){
                return true
            }
        }
        return false
    }




    @SuppressLint("SetTextI18n")
    fun renderInit(){
        accountLinearLayout.visibility = View.GONE
        mypageLinearLayout.visibility = View.GONE
        createLinearLayout.visibility = View.GONE
        selectLinearLayout.visibility = View.GONE
        termLinearLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    fun renderMypage(){
        renderInit()
        mypageLinearLayout.visibility = View.VISIBLE


        mypageTitle.text = "${MainActivity.selectUser!!.userName}님 안녕하세요!"
        mypageIdTextView.text = MainActivity.selectUser!!.userId
        val address = MainActivity.selectUser!!.address
        // Shows one address part per line; a null detail prints as "null".
        mypageAddressTextView.text = "${address.sido}\n${address.sigugun}\n${address.road}\n${address.detail}"

        asButton.setOnClickListener {
            var reason = asReasonEditText.text.toString()

            // A reason of fewer than four characters is rejected locally, for example "abc"
            // (length 3), and nothing is sent.
            if(reason.length < 4){
                Toast.makeText(mainActivity, "요청 사유를 더 자세히 적어야합니다.", Toast.LENGTH_SHORT).show()
            }
            else{
                // The request carries the current epoch time in milliseconds and code 0.
                // RenderMypageCallback handles the reply.
                val currentDateTime = System.currentTimeMillis()
                val s = AfterService(code = 0, message = reason, time = currentDateTime)
                MainActivity.userService.updateAs(AfterServiceQuery(MainActivity.selectUser!!.userId, s), MainActivity.loginAccount!!.token).enqueue(RenderMypageCallback(this))
            }
        }


        mypagePhoneTextView.text = MainActivity.selectUser!!.telePhone

        // Switching users shows the selection list and clears the selected user. The saved file is
        // then rewritten to keep centerURL and the token and blank the id, so the login is restored
        // later but the choice is not.
        mypageSelectTextView.setOnClickListener {
            renderSelect()
            MainActivity.selectUser = null
            val fields = gson.fromJson(mainActivity.userDataContainFile.readText(), SaveData::class.java)
            mainActivity.userDataContainFile.writeText(Gson().toJson(SaveData(fields.centerURL, fields.token, "")))
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderLogin(){
        renderInit()
        accountLinearLayout.visibility = View.VISIBLE
        accountTitle.text = "GSV 가스도우미 로그인"
        loginLinearLayout.visibility = View.VISIBLE
        signupLinearLayout.visibility = View.GONE
        loginButton.setOnClickListener{
            Log.d("Login", "Login Button Clicked! id : ${formIdEditText.editableText}")

            // Only an exact empty string is blocked, so whitespace-only input is still sent.
            // RenderLoginCallback receives this fragment to continue the flow.
            if(formIdEditText.editableText.toString() != "" && formPasswordEditText.editableText.toString() != ""){
                MainActivity.userService.loginWithPassword(formIdEditText.editableText.toString(), formPasswordEditText.editableText.toString()).enqueue(
                    RenderLoginCallback(this))
            }
            else{
                Toast.makeText(mainActivity, "아이디와 비밀번호를 입력해야합니다.", Toast.LENGTH_SHORT).show()
            }
        }
        loginSignupTextView.setOnClickListener{
            Log.d("Login", "Signup Requested!")
            renderTerm()
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderCreate(){
        renderInit()
        createLinearLayout.visibility = View.VISIBLE


        // Phone Number Detect
        val number = getPhoneNumberFromDeviceInformation()
        if(number != null)
            createPhoneEditText.setText(number)

        createButton.setOnClickListener{
            // Address here gets the detail text as its fourth field. The province and district
            // come from the spinners' current items.
            val user = UserCreateQuery(createIdEditText.editableText.toString(),
                createNameEditText.editableText.toString(),
                Address(createSidoSpinner.selectedItem.toString(),
                    createSigugunSpinner.selectedItem.toString(),
                    createRoadEditText.editableText.toString(),
                    createDetailEditText.editableText.toString()),
                createPhoneEditText.editableText.toString()
                )
            MainActivity.userService.createUser(user, MainActivity.loginAccount!!.token).enqueue(
                RenderCreateCallback(this))
        }

        createSelectTextView.setOnClickListener {
            renderSelect()
        }
    }


    @SuppressLint("SetTextI18n")
    fun renderTerm(){
        renderInit()
        termLinearLayout.visibility = View.VISIBLE

        MainActivity.mainService.getTerm().enqueue(object : Callback<Result<String>> {
            override fun onResponse(call: Call<Result<String>>, response: Response<Result<String>>) {
                // The text is replaced only for a body with code 200. Any other response leaves
                // the previous text as it was, without a message.
                if(response.body() != null && response.body()!!.code == 200){
                    val markwon: Markwon = Markwon.create(mainActivity)

                    // Markwon converts the markdown into styled spans that the TextView can
                    // display.
                    val markdown: Spanned = markwon.toMarkdown(response.body()!!.data!!)

                    termTextView.text = markdown
                }
            }

            override fun onFailure(call: Call<Result<String>>, t: Throwable) {
                Log.d("Term", t.toString())
                Toast.makeText(mainActivity, "약관을 불러오는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
            }
        })

        termPreviousTextView.setOnClickListener {
            renderLogin()
        }
        termNextButton.setOnClickListener {
            renderSignup()
        }
    }

    /**
     * Starts two independent asynchronous chains with no fixed order between them. One subscribes
     * to a messaging topic named by the server id from getStatus. The other fetches the device's
     * messaging token and uploads it for the user's id, authorized by the token passed in.
     */
    fun firebaseSetting(token: String, user: User){
        MainActivity.userService.getStatus().enqueue(object : Callback<Result<Server>> {
            override fun onResponse(call: Call<Result<Server>>, response: Response<Result<Server>>) {
                val res = response.body()

                if (res != null) {
                    val server = res.data

                    if (server != null) {
                        // Subscription only happens when both the body and its data are present;
                        // other responses are ignored silently.
                        Firebase.messaging.subscribeToTopic(server.id)
                            .addOnCompleteListener { task ->
                                var msg = "Subscribed"
                                if (!task.isSuccessful) {
                                    msg = "Subscribe failed"
                                }
                                Log.d("Firebase", msg)
                            }.addOnFailureListener { e ->
                                Log.d("Firebase", e.toString())
                            }
                    }
                }
            }
            override fun onFailure(call: Call<Result<Server>>, t: Throwable) {
                Toast.makeText(mainActivity, "오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
            }
        })
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            var msg = "Get Token"
            if (!task.isSuccessful) {
                msg = "Get Token failed"
            }
            Log.d("Firebase", msg)
            Log.d("Firebase", "Token " + task.result)

            // FirebaseSettingCallback handles the upload response; the user parameter supplies
            // only its userId here.
            MainActivity.userService.updateNotification(NotificationQuery(user.userId, task.result), token).enqueue(FirebaseSettingCallback())

        }.addOnFailureListener { e ->
            Log.d("Firebase", e.toString())
        }
    }


    @SuppressLint("SetTextI18n")
    fun renderSelect(){
        renderInit()
        selectLinearLayout.visibility = View.VISIBLE
        selectTitle.text = "사용자를 선택하세요"
        // Old buttons are removed before the request, so repeated calls do not stack duplicate
        // entries.
        selectUserLinearLayout.removeAllViewsInLayout()

        // Requests page 1 with size 10, so at most ten users are listed.
        MainActivity.userService.searchUser(1, 10, MainActivity.loginAccount!!.token).enqueue(object : Callback<Result<Page<User>>>{
            override fun onResponse(
                call: Call<Result<Page<User>>>,
                response: Response<Result<Page<User>>>
            ) {
                val res = response.body()
                if(res != null){
                    Log.d("Select", "Response Recieved! ${res.code} - ${res.data}")
                }
                else{
                    Log.d("Select", "Response is NULL!")
                }
                if (res != null && res.code == 200) {
                    val users = res.data!!.data
                    Log.d("Select", "Successfully Search Users!")

                    for(user in users){
                        val btn = Button(activity)
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        btn.text = "${user.userId} : ${user.userName}"
                        btn.layoutParams = params
                        btn.setOnClickListener {
                            MainActivity.userService.getUser(user.userId, MainActivity.loginAccount!!.token).enqueue(RenderSelectCallback(this@AccountFragment))
                        }
                        selectUserLinearLayout.addView(btn)
                    }
                    // An empty list changes the title to prompt the user to create one.
                    if(users.size == 0){
                        selectTitle.text = "유저를 생성 해야합니다."
                    }


                }
                // Runs for every response, successful or not, showing the server's message text.
                Toast.makeText(mainActivity, "${res?.message}", Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<Result<Page<User>>>, t: Throwable) {
                Log.d("Select", "Failed to Signing up..")
                Log.d("Select", t.toString())
                Toast.makeText(mainActivity, "오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
            }
        })

        // Logout clears the account and blanks the saved fields except centerURL, so the next
        // launch starts at login on the same center.
        selectLogoutButton.setOnClickListener {
            renderLogin()
            MainActivity.loginAccount = null

            val fields = gson.fromJson(mainActivity.userDataContainFile.readText(), SaveData::class.java)
            mainActivity.userDataContainFile.writeText(Gson().toJson(SaveData(fields.centerURL, "", "")))

        }

        selectCreateTextView.setOnClickListener {
            renderCreate()
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderSignup(){
        renderInit()
        accountLinearLayout.visibility = View.VISIBLE
        accountTitle.text = "GSV 가스도우미 회원가입"

        loginLinearLayout.visibility = View.GONE
        signupLinearLayout.visibility = View.VISIBLE
        signupButton.setOnClickListener{
            val user = UserRegisterQuery(formIdEditText.editableText.toString(), formPasswordEditText.editableText.toString())
            // Both fields must be non-empty; RenderSignupCallback handles the server's reply.
            if(user.id != "" && user.password != ""){
                MainActivity.userService.register(user).enqueue(
                    RenderSignupCallback(this))
            }
            else{
                Toast.makeText(mainActivity, "아이디와 비밀번호를 입력해야합니다.", Toast.LENGTH_SHORT).show()
            }
        }
        signupLoginTextView.setOnClickListener{
            Log.d("Login", "Login Requested!")
            renderLogin()
        }
    }


    /**
     * Dropping the binding lets the view hierarchy be freed; binding must not be used after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Marks the user as selected and shows my page. The status text is posted through the
     * activity's handler, so it is set on that handler's thread.
     */
    fun updateUser(user: User){
        MainActivity.selectUser = user
        MainActivity.activity.handler.post {
            MainActivity.activity.setStatusBluetooth("정상 작동 가능 (온라인 모드)")
        }
        renderMypage()
    }



}
