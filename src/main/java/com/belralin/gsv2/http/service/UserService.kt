/*
 * Declares the Retrofit endpoints for server status, login and registration, user lookup and
 * search, terms, centers, and the update calls for notification token, after-service, pressure and
 * meter. Every response body is a Result wrapper that Gson decodes. Calls that need a session take
 * the login token as a separate Authorization header argument, which is sent exactly as passed.
 * Calls return a Call, so callers choose enqueue or a blocking execute.
 */
package com.belralin.gsv2.http.service

import com.belralin.gsv2.classes.CenterData
import com.belralin.gsv2.classes.Meter
import com.belralin.gsv2.classes.Page
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.belralin.gsv2.classes.query.Result
import com.belralin.gsv2.classes.query.data.AfterServiceQuery
import com.belralin.gsv2.classes.query.data.NotificationQuery
import com.belralin.gsv2.classes.query.data.PressQuery
import com.belralin.gsv2.classes.query.data.Server
import com.belralin.gsv2.classes.query.data.UserCreateQuery
import com.belralin.gsv2.classes.query.data.UserRegisterQuery
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserService {
    @GET("/api/gsv/server/status")
    fun getStatus(): Call<Result<Server>>

    @GET("/api/gsv/user")
    fun getUser(@Query("userId") userId: String, @Header("Authorization") token: String): Call<Result<User>>

    @GET("/api/gsv/user/search")
    fun searchUser(@Query("page") page: Int, @Query("size") size: Int, @Header("Authorization") token: String): Call<Result<Page<User>>>

    /**
     * Shares its path with loginWithPassword; only the query parameters (token versus id and
     * password) tell the two logins apart.
     */
    @GET("/api/gsv/user/login")
    fun loginWithToken(@Query("token") token: String): Call<Result<UserLogin>>

    /**
     * Both credentials travel as URL query parameters, not in a body.
     */
    @GET("/api/gsv/user/login")
    fun loginWithPassword(@Query("id") id: String, @Query("password") password: String): Call<Result<UserLogin>>

    /**
     * Registration sends no Authorization header and returns the same UserLogin result as the
     * login calls.
     */
    @POST("/api/gsv/user/register")
    fun register(@Body query: UserRegisterQuery): Call<Result<UserLogin>>

    /**
     * FirebaseMessagingService and AccountFragment send the user's id with the messaging token
     * here.
     */
    @POST("/api/gsv/user/notification/update")
    fun updateNotification(@Body notification: NotificationQuery, @Header("Authorization") token: String): Call<Result<Boolean>>

    @GET("/api/gsv/term")
    fun getTerm(): Call<Result<String>>

    @POST("/api/gsv/user/create")
    fun createUser(@Body createUser: UserCreateQuery, @Header("Authorization") token: String): Call<Result<User>>

    /**
     * Sent as multipart form data. The userId part is a raw RequestBody, the meter part is
     * serialized by the Gson converter, and the image part carries its own headers.
     */
    @Multipart
    @POST("/api/gsv/user/meter/update")
    fun updateMeter(@Part("userId") userId: RequestBody,
                    @Part("meter") meter: Meter,
                    @Part image: MultipartBody.Part, @Header("Authorization") token: String): Call<Result<Boolean>>

    @GET("/api/gsv/server/search")
    fun getCenters(@Query("type") type: String): Call<Result<List<CenterData>>>

    @POST("/api/gsv/user/as/update")
    fun updateAs(@Body afterService: AfterServiceQuery, @Header("Authorization") token: String): Call<Result<Boolean>>

    /**
     * BluetoothThread calls this with a blocking execute from its own worker thread once a
     * 20-value measurement is complete.
     */
    @POST("/api/gsv/user/pressure/update")
    fun updatePressure(@Body press: PressQuery, @Header("Authorization") token: String): Call<Result<Boolean>>
}
