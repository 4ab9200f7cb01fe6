/*
 * Fills the district spinner on the account screen from the list of centers the server returns,
 * then preselects the district of the user's chosen center. The distinct districts are written
 * into the fragment's sigugunList, and the spinner's adapter is replaced. The fragment must
 * already hold mainActivity and userSelectedCenter when the response arrives.
 */
package com.belralin.gsv2.ui.account

import android.util.Log
import android.widget.ArrayAdapter
import com.belralin.gsv2.classes.CenterData
import com.belralin.gsv2.classes.query.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SigugunSelectCallback(private val accountFragment: AccountFragment) : Callback<Result<List<CenterData>>> {
    override fun onResponse(call: Call<Result<List<CenterData>>>, response: Response<Result<List<CenterData>>>) {
        // A null body or any code other than 200 leaves the spinner as it was.
        val data = response.body()
        Log.d("getCenters","Response Recieved!")

        if(data!=null && data.code==200) {
            Log.d("getCenters","Successfully Recieved the Data")
            // A HashSet drops repeated districts, so five centers in two districts give two
            // entries, in no fixed order.
            val sigugun = HashSet<String>()

            data.data?.forEach {
                sigugun.add(it.sigugun)
            }

            accountFragment.sigugunList = ArrayList(sigugun) // sigugunList 업데이트
            Log.d("getCenters","sigugunList: ${accountFragment.sigugunList}")
            val adapter = ArrayAdapter(accountFragment.mainActivity, android.R.layout.simple_spinner_item, accountFragment.sigugunList!!)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            accountFragment.manageSigugunSpinner.adapter = adapter

            // getPosition returns -1 when the stored center's district is not in the list, and
            // then nothing is selected.
            val position = adapter.getPosition(accountFragment.userSelectedCenter!!.sigugun)
            if (position >= 0) {
                accountFragment.manageSigugunSpinner.setSelection(position)
            }
        }
    }

    override fun onFailure(call: Call<Result<List<CenterData>>>, t: Throwable) {
        Log.d("getCenters",t.toString())
    }
}
