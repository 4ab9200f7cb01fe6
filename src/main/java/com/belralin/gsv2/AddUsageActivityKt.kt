/*
 * Declares a file-private extension on Call whose enqueue body is empty.
 */
package com.belralin.gsv2

import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.query.Result

import retrofit2.Call
import retrofit2.Callback

private fun <T> Call<T>.enqueue(callback: Callback<Result<User>>) {}
