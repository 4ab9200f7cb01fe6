/*
 * Builds the after-service request screen from MainActivity's shared login state. onCreateView
 * inflates the binding, copies its views into the lateinit fields, and then shows one of two
 * forms. A guest gets editable phone and address inputs, with a province spinner that reloads the
 * district spinner's list. A signed-in user gets a read-only view of their stored phone and
 * address. The submit button checks the reason text and, only for a signed-in user, sends an
 * AfterService record through MainActivity.userService and shows the reply in a toast.
 */
package com.belralin.gsv2.ui.afterservice

import android.os.Bundle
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.AfterService
import com.belralin.gsv2.classes.query.data.AfterServiceQuery
import com.belralin.gsv2.classes.query.Result
import com.belralin.gsv2.databinding.FragmentAfterserviceBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AfterserviceFragment : Fragment() {

    /**
     * Holds the inflated layout. It stays null until onCreateView sets it and after onDestroyView.
     */
    private var _binding: FragmentAfterserviceBinding? = null
    private val binding get() = _binding!!

    /**
     * Declared but never read by the code here.
     */
    private val viewModel : AfterserviceViewModel by viewModels()

    lateinit var ASFPhoneEditText : EditText                    //사용자 입력받을 때
    lateinit var ASFUserAddressInputLinearLayout : LinearLayout //사용자 입력받을 때
    lateinit var ASFSidoSpinner : Spinner                       //사용자 입력받을 때
    lateinit var ASFSigugunSpinner : Spinner                     //사용자 입력받을 때
    lateinit var ASFRoadEditText : EditText                     //사용자 입력받을 때
    lateinit var ASFDetailEditText : EditText                   //사용자 입력받을 때
    lateinit var ASFUserPhoneShowingTextView : TextView         //로그인되었을 때
    lateinit var ASFUserAddressShowingTextView : TextView       //로그인되었을 때
    lateinit var ASFSubmitASButton : Button                     //AS 요청
    lateinit var ASFReasonInputTextView : EditText
    lateinit var mypageGreeting : TextView

    /**
     * Must run before initByIsLoggedIn and the click listener. Those read these lateinit fields,
     * and reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    fun initBindings(){
        ASFPhoneEditText = binding.ASFPhoneEditText
        ASFUserAddressInputLinearLayout = binding.ASFUserAddressInputLinearLayout
        ASFSidoSpinner = binding.ASFSidoSpinner
        ASFSigugunSpinner = binding.ASFSigugunSpinner
        ASFRoadEditText = binding.ASFRoadEditText
        ASFDetailEditText = binding.ASFDetailEditText
        ASFUserPhoneShowingTextView = binding.ASFUserPhoneShowingTextView
        ASFUserAddressShowingTextView = binding.ASFUserAddressShowingTextView
        ASFSubmitASButton = binding.ASFSubmitASButton
        ASFReasonInputTextView = binding.ASFReasonInputTextView
        mypageGreeting = binding.mypageGreeting
    }

    /**
     * MainActivity.selectUser decides which set of views is shown. This runs once, when the view
     * is created, so a later login or logout is not reflected until the view is created again.
     */
    fun initByIsLoggedIn(){
        if(MainActivity.selectUser == null){//회원이 아닌 경우
            ASFUserPhoneShowingTextView.visibility = View.GONE
            ASFUserAddressShowingTextView.visibility = View.GONE
            ASFPhoneEditText.visibility = View.VISIBLE
            ASFUserAddressInputLinearLayout.visibility = View.VISIBLE

            // Guests start with the province list and the Seoul district list. The listener below
            // replaces the district list whenever a province is selected.
            var SIDOadapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
                MainActivity.activity,
                R.array.signup_select_sido,
                android.R.layout.simple_spinner_item
            )
            SIDOadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            ASFSidoSpinner.adapter = SIDOadapter

            var SIGUNGUadapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
                MainActivity.activity,
                R.array.signup_select_sigungu_seoul,
                android.R.layout.simple_spinner_item
            )
            SIGUNGUadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            ASFSigugunSpinner.adapter = SIGUNGUadapter

            //AfterserviceFragment에 대한 ASFSidoSpinner요소들을 지정한다.
            ASFSidoSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    // Chooses the district array by matching the selected item's exact label. For
                    // example, choosing the Busan label loads signup_select_sigungu_busan. Any
                    // label with no match, such as a placeholder first entry, falls through to the
                    // generic signup_select_sigungu list.
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        var selectedItem = parent.getItemAtPosition(position).toString()
                        // The 0 is only an initial value. Every branch of the when below assigns a
                        // real resource id.
                        var arr: Int = 0
                        when (selectedItem) {
                            "제주특별자치도" -> arr = R.array.signup_select_sigungu_jeju
                            "부산광역시" -> arr = R.array.signup_select_sigungu_busan
                            "광주광역시" -> arr = R.array.signup_select_sigungu_gwangju
                            "서울특별시" -> arr = R.array.signup_select_sigungu_seoul
                            "경기도" -> arr = R.array.signup_select_sigungu_gyeonggi
                            "강원도" -> arr = R.array.signup_select_sigungu_gangwon
                            "대구광역시" -> arr = R.array.signup_select_sigungu_daegu
                            "대전광역시" -> arr = R.array.signup_select_sigungu_daejeon
                            "세종특별자치시" -> arr = R.array.signup_select_sigungu_sejong
                            "울산광역시" -> arr = R.array.signup_select_sigungu_ulsan
                            "경상남도" -> arr = R.array.signup_select_sigungu_gyeongnam
                            "경상북도" -> arr = R.array.signup_select_sigungu_gyeongbuk
                            "인천광역시" -> arr = R.array.signup_select_sigungu_incheon
                            "전라남도" -> arr = R.array.signup_select_sigungu_jeonnam
                            "전라북도" -> arr = R.array.signup_select_sigungu_jeonbuk
                            "충청남도" -> arr = R.array.signup_select_sigungu_chungnam
                            "충청북도" -> arr = R.array.signup_select_sigungu_chungbuk
                            else -> arr =
                                R.array.signup_select_sigungu   //base case
                        }

                        // A new adapter is built for every selection instead of editing the old
                        // one. This resets the district spinner to the first entry of the new
                        // list.
                        var SIGUNGUadapter: ArrayAdapter<CharSequence> =
                            ArrayAdapter.createFromResource(
                                MainActivity.activity,
                                arr,
                                android.R.layout.simple_spinner_item
                            )
                        SIGUNGUadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        ASFSigugunSpinner.adapter = SIGUNGUadapter
                    }

                    // Keeps whatever district list was last loaded.
                    override fun onNothingSelected(parent: AdapterView<*>) {
                        //Do nothing
                    }
                }

        } else { //아닌 경우
            ASFPhoneEditText.visibility = View.GONE
            ASFUserAddressInputLinearLayout.visibility = View.GONE
            ASFUserPhoneShowingTextView.visibility = View.VISIBLE
            ASFUserAddressShowingTextView.visibility = View.VISIBLE

            // Both !! calls rely on the null check above.
            ASFUserPhoneShowingTextView.text = MainActivity.selectUser!!.telePhone
            val address = MainActivity.selectUser!!.address
            // Joins the four address parts with newlines, so sido A and sigugun B give "A\nB\n"
            // followed by road and detail on the next two lines.
            ASFUserAddressShowingTextView.text =
                address.sido + "\n" + address.sigugun + "\n" + address.road + "\n" + address.detail
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAfterserviceBinding.inflate(inflater, container, false)
        val root: View = binding.root

        initBindings()
        initByIsLoggedIn()
        // Always hidden on this screen, whatever the login state.
        mypageGreeting.visibility = View.GONE

        ASFSubmitASButton.setOnClickListener {

            // The reason is read when the button is clicked, not when the view is created.
            val reasonText = ASFReasonInputTextView.text.toString()
            // The length check runs before the login check. "abc" (3 characters) is rejected,
            // "abcd" passes, and whitespace counts toward the length.
            if(reasonText.length < 4){
                Toast.makeText(MainActivity.activity, "요청 사유를 더 자세히 적어야합니다.", Toast.LENGTH_SHORT).show()
            }
            else if(MainActivity.selectUser == null){
                // Guests are turned away here, so the phone and address inputs shown to them are
                // never read or sent.
                Toast.makeText(MainActivity.activity, "아직 로그인하지 않은 상태의 AS요청은 지원되지 않습니다. ", Toast.LENGTH_SHORT).show()
            }
            else{//selectUser !== null : 회원인 경우
                // Stamps the request with the device clock in epoch milliseconds. The first
                // argument is fixed at 0.
                val AS = AfterService(
                    0, reasonText, System.currentTimeMillis()
                )
                // Needs both selectUser and loginAccount to be non-null; the !! on loginAccount
                // throws if it is null. enqueue sends the request asynchronously, and Retrofit
                // delivers the callbacks on Android's main thread, which is what lets them show
                // toasts.
                MainActivity.userService.updateAs(AfterServiceQuery(MainActivity.selectUser!!.userId, AS), MainActivity.loginAccount!!.token).enqueue(object :
                    Callback<Result<Boolean>> {
                    override fun onResponse(call: Call<Result<Boolean>>, response: Response<Result<Boolean>>) {
                        // body() is null for a non-2xx HTTP response.
                        val data = response.body()
                        Log.d("SubmitAS", "Response Recieved!")
                        // A code of 200 only adds a log line. It has no other effect on what the
                        // user sees.
                        if(data != null && data.code == 200){
                            Log.d("SubmitAS", "Successfully Logged in!")
                        }
                        // The server's message is shown whatever the code, so the server decides
                        // the success or failure text.
                        var toastMessage = data?.message
                        Toast.makeText(MainActivity.activity, toastMessage.toString(), Toast.LENGTH_LONG).show()
                    }
                    // Runs on network or conversion errors, not on HTTP error codes, and shows a
                    // fixed error toast.
                    override fun onFailure(call: Call<Result<Boolean>>, t: Throwable) {
                        Log.d("SubmitAS", "Failed to Logging in..")
                        Log.d("SubmitAS", t.toString())
                        Toast.makeText(MainActivity.activity, "오류가 발생했습니다.", Toast.LENGTH_LONG).show()
                    }
                })
            }

        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
