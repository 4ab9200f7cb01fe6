/*
 * Builds the Retrofit instance for the app's HTTP calls from a base URL. It pairs the OkHttp
 * client from SelfSigningHelper with a lenient Gson converter, and it delivers callbacks through
 * the main looper.
 */
package com.belralin.gsv2.http.factory

import android.os.Handler
import android.os.Looper
import com.belralin.gsv2.http.SelfSigningHelper
import com.google.gson.GsonBuilder
import java.security.cert.CertificateFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {
    companion object {
        fun createRetrofit(baseUrl: String): Retrofit {
            // The returned factory is not kept. getInstance throws a CertificateException if no
            // provider supports X.509.
            CertificateFactory.getInstance("X.509");

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient())
                // Callbacks touch views: run them on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .setLenient().create()))
                .build()

            return retrofit
        }

        private fun createOkHttpClient(): OkHttpClient {
            // Every call builds a new OkHttpClient from the helper's builder, so each Retrofit
            // instance gets its own client.
            return SelfSigningHelper.instance.safeOkHttpsClient.build()
        }
    }
}
