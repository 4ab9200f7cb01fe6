/*
 * Fills the center spinner with the centers in the district the user picked, and keeps a matching
 * list of their web addresses. Both lists are written into the fragment, and the user's current
 * center is preselected when its road value matches a listed name.
 */
package com.belralin.gsv2.ui.account

import android.util.Log
import android.widget.ArrayAdapter
import com.belralin.gsv2.classes.CenterData
import com.belralin.gsv2.classes.query.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * selectedItem is the district name that each center's sigugun is compared against.
 */
class CenterSelectCallback(private val accountFragment: AccountFragment, private val selectedItem:String) : Callback<Result<List<CenterData>>> {
    override fun onResponse(call: Call<Result<List<CenterData>>>, response: Response<Result<List<CenterData>>>) {
        val data = response.body()
        Log.d("getCenters","Response Recieved!")

        if(data!=null && data.code==200) {
            Log.d("getCenters","Successfully Recieved the Data")
            val centers = ArrayList<String>()
            val addresses = ArrayList<String>()
            // Names and addresses are added together, so index i in centersList and in urlList
            // refers to the same center. A district with no matching center gives empty lists and
            // an empty spinner.
            data.data?.forEach {
                if (it.sigugun == selectedItem) {
                    addresses.add(it.webAddress)
                    centers.add(it.serverName)
                }

            }
            accountFragment.urlList = addresses
            accountFragment.centersList = centers // centersList 업데이트
            Log.d("getCenters","sigugunList: ${accountFragment.urlList}")

            val adapter = ArrayAdapter(accountFragment.mainActivity, android.R.layout.simple_spinner_item, accountFragment.centersList!!)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            accountFragment.manageCenterSpinner.adapter = adapter

            // The lookup uses road, not serverName, so a selection is made only when those strings
            // are equal; otherwise position is -1.
            val position = adapter.getPosition(accountFragment.userSelectedCenter!!.road)
            if (position >= 0) {
                accountFragment.manageCenterSpinner.setSelection(position)
            }
        }
    }

    override fun onFailure(call: Call<Result<List<CenterData>>>, t: Throwable) {
        TODO("Not yet implemented")
    }
}
